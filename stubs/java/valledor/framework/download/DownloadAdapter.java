/*
 * Stand-in for the SAF framework's download adapter (China Mobile's billing framework): a
 * DownloadListener that does nothing until overridden.
 */
package valledor.framework.download;

public abstract class DownloadAdapter implements DownloadListener {
    @Override
    public void onDownloadStart(String name) {
    }

    @Override
    public void onFinishDownload(String name, int code) {
    }

    @Override
    public void onDownloadProgress(String name, int progress, int total) {
    }

    @Override
    public long onStartInstall(String name) {
        return 0L;
    }

    @Override
    public void onFinishInstall(String name, int result) {
    }

    @Override
    public void onCancel(String name) {
    }
}
