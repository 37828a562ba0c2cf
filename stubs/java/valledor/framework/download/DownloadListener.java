/*
 * Stand-in for the SAF framework's download listener (China Mobile's billing framework): what a
 * plugin task tells about one package's download and install. onFinishDownload's code is 10 when
 * the package arrived and 11 when the plugin server has none of that name; onFinishInstall's result
 * is the install result, or SafFrameworkManager's INSTALL_FAILED.
 */
package valledor.framework.download;

public interface DownloadListener {
    void onDownloadStart(String name);

    void onFinishDownload(String name, int code);

    void onDownloadProgress(String name, int progress, int total);

    long onStartInstall(String name);

    void onFinishInstall(String name, int result);

    void onCancel(String name);
}
