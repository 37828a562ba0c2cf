/*
 * Download listener for the framework itself. It logs when a download finishes and when install
 * starts. A finish code of 11 reports status 30001 through the manager's context. Code 10 and the
 * empty callbacks do nothing.
 */
package valledor.framework;

import valledor.framework.download.DownloadAdapter;

final class FrameworkDownloadListener extends DownloadAdapter {
  boolean active = true;

  final SafFrameworkManager manager;

  FrameworkDownloadListener(SafFrameworkManager safFrameworkManager) {
    this.manager = safFrameworkManager;
  }

  @Override
  public final void onDownloadStart(String name)
  {
  }

  @Override
  public final void onFinishDownload(String name, int code) {
    SafFrameworkManager.logger.info("onFinishDownload...result is:" + code);
    // Codes other than 10 and 11 match no case and are only logged.
    switch (code) {
    case 10:
      break;
    case 11:
      SafFrameworkManager.reportStatus(this.manager.context, 30001);
    }
  }

  @Override
  public final void onDownloadProgress(String name, int progress, int total)
  {
  }

  @Override
  public final long onStartInstall(String name) {
    SafFrameworkManager.logger.info("start install safframework ...");
    return 0L;
  }

  @Override
  public final void onFinishInstall(String name, int result)
  {
  }

  @Override
  public final void onCancel(String name)
  {
  }
}
