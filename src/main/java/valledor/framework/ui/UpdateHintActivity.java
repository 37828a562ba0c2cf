/*
 * Shows one of four dialogs (update offer, download in progress, install, or download error),
 * chosen from the intent that started the activity, and closes itself once the dialog is answered.
 * onCreate installs a RootLayout and calls handleConfiguration, which copies the size tables for
 * the current orientation into frameSizes and innerSizes, then reads the intent's action and
 * extras. A null action leads to the update or downloading dialog, known actions lead to the
 * install or error dialog, and anything else finishes at once. The dialog lives in hintDialog,
 * whose listeners reach back into this activity's fields and startDownload.
 */
package valledor.framework.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import valledor.framework.ui.widget.HintDialog;
import valledor.framework.ui.widget.RootLayout;
import valledor.framework.util.Constants;
import valledor.framework.util.Logger;

/**
 * Dialog Activity
 */
public class UpdateHintActivity extends Activity {
    /**
     * Package-visible so the listener classes in this package log through the same logger.
     */
    static Logger log = Logger.getLogger("UpdateHintActivity");
    private static boolean debugEnabled = false;

    /**
     * Path of the downloaded IAP package, set only from install intents and read by
     * InstallConfirmListener; it stays null for the update and error dialogs.
     */
    String iapFilePath = null;
    /**
     * Framework counterpart of iapFilePath, set from the fwFileName extra.
     */
    String fwFilePath = null;
    private RootLayout contentView;

    private String tag = "[SAF_FRAMEWORK_IAP]";
    private AlertDialog alertDialog = null;
    /**
     * showInstallDialog, showDownloadingDialog and showDownloadErrorDialog dismiss any previous
     * dialog before replacing it, while showUpdateDialog relays it out in place when it is
     * showing; every listener dismisses it before finishing the activity.
     */
    HintDialog hintDialog = null;

    /**
     * Type codes handed to the HintDialog constructor; the install and downloading dialogs share
     * 2, which showDownloadErrorDialog also passes as a literal.
     */
    private final int installDialogType = 2;
    private final int updateDialogType = 1;
    private final int updateFrameworkType = 1;
    private final int downloadingDialogType = 2;
    private final int errorDialogType = 3;
    /**
     * Sum of the fwApkSize and iapApkSize extras, shown in the update message with a KB suffix; it
     * is at least 1 once the extras have been read.
     */
    private int downloadSize = 0;

    /**
     * Twelve portrait frame sizes; handleConfiguration copies them element by element, so the
     * length must not exceed frameSizes's 12.
     */
    private final int[] portraitSizes = {
            18, 170, 18, 65, 240, 22, 20, 22, 12, 10, 60, 70
    };
    /**
     * Landscape counterpart of portraitSizes, also twelve entries.
     */
    private final int[] landscapeSizes = {
            100, 35, 100, 45, 120, 18, 5, 18, 5, 13, 40, 40
    };

    /**
     * Eleven portrait inner sizes, copied into innerSizes, which has room for exactly 11.
     */
    private final int[] portraitInnerSizes = {
            18, 170, 18, 65, 22, 120, 22, 27, 22, 17, 70
    };
    /**
     * Landscape counterpart of portraitInnerSizes, also eleven entries.
     */
    private final int[] landscapeInnerSizes = {
            100, 35, 100, 45, 20, 60, 20, 10, 20, 10, 45
    };
    /**
     * Working arrays handed to every HintDialog; they are overwritten in place, so they follow the
     * last portrait or landscape configuration seen and stay zero until one arrives.
     */
    private int[] frameSizes = new int[12];
    private int[] innerSizes = new int[11];

    /**
     * Set when the appUpdateType extra equals "patch", ignoring case; it picks the confirm button
     * label.
     */
    private boolean patchUpdate = false;
    /**
     * Read from the isMandatoryUpdate extra; it decides which of the update panel's mandatory and
     * optional views is visible.
     */
    private boolean mandatoryUpdate = false;

    /**
     * Replaces any current dialog with the install dialog for componentType 1, 2 or 3; the caller
     * must set fwFilePath or iapFilePath first, since InstallConfirmListener reads them only when
     * the button is pressed.
     */
    private void showInstallDialog(int componentType) {
        log.debug("createInstallDialog()...");
        if (hintDialog != null) {
            hintDialog.dismiss();
        }
        hintDialog = new HintDialog(this, installDialogType,
                 frameSizes, innerSizes);
        hintDialog.getMessagePanel().getTitleView().setText("\u4e0b\u8f7d\u5b8c\u6210");
        hintDialog.getMessagePanel().getMessageView().setText("中国移动话费支付服务新版本已经下载完毕，是否安装？");
        hintDialog.getMessagePanel().getConfirmButton().setText("安装");
        hintDialog.setPositiveListener(new InstallConfirmListener(this, componentType));
        hintDialog.setNegativeListener(new InstallCancelListener(this));
        hintDialog.setKeyListener(new InstallKeyListener(this));
        hintDialog.show();
    }

    /**
     * The only show method that keeps an existing dialog: while one is showing, only its layout is
     * redone with the current sizes, and texts and listeners stay as first set.
     */
    private void showUpdateDialog(int componentType, int frmVersion, int iapVersion) {
        log.debug("createUpdateDialog()..."
                        + "componentType: " + componentType
                        + ", frmVersion: " + frmVersion
                        + ", iapVersion: " + iapVersion);

        // Taken when handleConfiguration runs again after a configuration change and the update
        // dialog is still up.
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.relayout(updateDialogType,
                     frameSizes, innerSizes);
        } else {
            hintDialog = new HintDialog(this, updateDialogType,
                     frameSizes, innerSizes);
            hintDialog.getUpdatePanel().getTitleView().setText("升级提示");
            // downloadSize fills the %s; for example, fwApkSize "120" and iapApkSize "30" give
            // 150.
            hintDialog.getUpdatePanel().getMessageView().setText(String.format(
                    "您手机上的中国移动话费支付服务有新版本（大小：%sKB）可供升级。",
                    downloadSize));
            if (patchUpdate) {
                hintDialog.getUpdatePanel().getConfirmButton().setText("省流量升级");
            } else {
                hintDialog.getUpdatePanel().getConfirmButton().setText("立即升级");
            }
            if (mandatoryUpdate) {
                hintDialog.getUpdatePanel().getOptionalView().setVisibility(View.GONE);
                hintDialog.getUpdatePanel().getMandatoryView().setVisibility(View.VISIBLE);
            } else {
                hintDialog.getUpdatePanel().getMandatoryView().setVisibility(View.GONE);
                hintDialog.getUpdatePanel().getOptionalView().setVisibility(View.VISIBLE);
            }
            hintDialog.setUpdateListener(new UpdateConfirmListener(this, componentType));
            // The skip listener gets both versions so it can store whichever ones componentType
            // selects as ignored.
            hintDialog.setSkipListener(new UpdateCancelListener(this,
                    componentType, frmVersion, iapVersion));
            hintDialog.setKeyListener(new UpdateKeyListener(this));
            hintDialog.show();
        }
    }

    /**
     * Applies the layout sizes for the current orientation and shows the
     * dialog that the starting intent asks for; finishes when there is none.
     */
    private void handleConfiguration(Configuration configuration) {

        // Configurations that are neither landscape nor portrait leave both arrays unchanged.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.v(tag, "change to landscape");
            for (int i=0; i<landscapeSizes.length; i++) {
                frameSizes[i] = landscapeSizes[i];
            }
            for (int i=0; i<landscapeInnerSizes.length; i++) {
                innerSizes[i] = landscapeInnerSizes[i];
            }
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.v(tag, "change to portrait");
            for (int i=0; i<portraitSizes.length; i++) {
                frameSizes[i] = portraitSizes[i];
            }
            for (int i=0; i<portraitInnerSizes.length; i++) {
                innerSizes[i] = portraitInnerSizes[i];
            }
        }

        // The starting intent is read again on every configuration change, so the dialog is
        // rebuilt or relaid out after each rotation.
        Intent intent = getIntent();
        String action = intent.getAction();
        if (action == null) {
            String appUpdate = intent.getStringExtra("appUpdateType");
            boolean iapIsDownloading = intent.getBooleanExtra("iapIsDownloading", false);
            boolean fwIsDownloading = intent.getBooleanExtra("fwIsDownloading", false);
            String fwFilesize = intent.getStringExtra("fwApkSize");
            String iapFilesize = intent.getStringExtra("iapApkSize");
            // Both versions default to -1 when the extra is absent and are passed on unchanged, so
            // UpdateCancelListener may store -1 as the ignored version.
            int iapVersion = intent.getIntExtra("iapApkVersion", -1);
            int fwVersion = intent.getIntExtra("fwApkVersion", -1);
            mandatoryUpdate = intent.getBooleanExtra("isMandatoryUpdate", false);
            // Sizes arrive as strings; a value that is not a decimal integer makes
            // Integer.parseInt throw NumberFormatException here, outside the try blocks below.
            if (fwFilesize != null) {
                downloadSize += Integer.parseInt(fwFilesize);
            }
            if (iapFilesize != null) {
                downloadSize += Integer.parseInt(iapFilesize);
            }
            // With neither size extra present the sum stays 0 and is raised to 1 here; a negative
            // sum also becomes 1.
            if (downloadSize <= 0) {
                downloadSize = 1;
            }
            log.debug("mDownloadFilesize is:" + downloadSize);
            if ("patch".equalsIgnoreCase(appUpdate)) {
                patchUpdate = true;
            }
            log.debug("UpdateHintActivity.isMandatoryUpdate is:"
                        + mandatoryUpdate + ", mUpdateHint" + patchUpdate);

            // Each known UpdateType maps to a componentType for showUpdateDialog (30001 to 1,
            // 30002 to 2, 30003 to 3), and a download already running for the relevant package
            // shows the downloading dialog instead.
            int updateType = intent.getIntExtra("UpdateType", -1);
            log.info("download UI ...., type:  " + updateType);
            if (30001 == updateType) {
                // Exceptions from building the dialog are printed and swallowed, and the return
                // still skips the finish() at the end.
                try {
                    if (fwIsDownloading) {
                        log.info("framework has update...:is downloading...");
                        showDownloadingDialog();
                    } else {
                        log.info("framework has update...:just update!");
                        showUpdateDialog(1, fwVersion, iapVersion);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else if (30003 == updateType) {
                try {
                    // For 30003, either flag is enough to show the downloading dialog instead of
                    // the update offer.
                    if (fwIsDownloading || iapIsDownloading) {
                        log.info("framework or IAP has update...:is downloading...");
                        showDownloadingDialog();
                    } else {
                        log.info("framework or IAP has update...:just update!");
                        showUpdateDialog(3, fwVersion, iapVersion);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else if (30002 == updateType) {
                log.debug("iap has update ...");
                try {
                    if (iapIsDownloading) {
                        log.debug("iap has update ...: is downloading....");
                        showDownloadingDialog();
                    } else {
                        log.debug("iap has update ...: just update!");
                        showUpdateDialog(2, fwVersion, iapVersion);
                    }
                } catch (Exception e) {
                    Log.e(tag, "SAF-A Exception:520010");
                    e.printStackTrace();
                }
                return;
            } else {
                // A missing or unknown UpdateType falls through to the finish() at the end of the
                // method.
                log.info("Nothing to Do Should exit ...");
            }
        } else {
            log.info("install UI .... ");
            if (action.equalsIgnoreCase(Constants.ACTION_INSTALL)) {
                String recvPackageName = intent.getStringExtra("packageName");
                // An empty or missing package name finishes the activity at once without a dialog.
                if (TextUtils.isEmpty(recvPackageName)) {
                    finish();
                } else if (recvPackageName.equalsIgnoreCase(Constants.FRAMEWORK_PACKAGE)) {
                    // Only this package's path is read; a null path still shows the dialog, and
                    // InstallConfirmListener then skips the install.
                    fwFilePath = intent.getStringExtra("fwFileName");
                    showInstallDialog(1);
                } else if (recvPackageName.equalsIgnoreCase(Constants.IAP_PACKAGE)) {
                    iapFilePath = intent.getStringExtra("iapFileName");
                    showInstallDialog(2);
                } else if (recvPackageName.equalsIgnoreCase(Constants.FRAMEWORK_IAP_PACKAGE)) {
                    iapFilePath = intent.getStringExtra("iapFileName");
                    fwFilePath = intent.getStringExtra("fwFileName");
                    // The combined package needs both paths; if either extra is missing, no dialog
                    // is shown and the activity finishes.
                    if ((iapFilePath == null) || (fwFilePath == null)) {
                        finish();
                        return;
                    }
                    showInstallDialog(3);
                }
                return;
            } else if (action.equalsIgnoreCase(Constants.ACTION_INSTALL_IAP)) {
                log.info("install UI in IAP.... "
                        + intent.getStringExtra("iapFileName")
                        + " ====  "
                        + intent.getStringExtra("packageName"));
                // The IAP path is used without checking packageName, which is only logged above.
                iapFilePath = intent.getStringExtra("iapFileName");
                log.debug("IAPFilepath in UpdateUI: " + iapFilePath);
                showInstallDialog(2);
                return;
            } else if (action.equalsIgnoreCase(Constants.ACTION_FRAMEWORK_DOWNLOAD_ERROR)) {
                log.info("network error UI framework downloading is not completed");
                // The argument becomes RetryDownloadListener's retryType: 1 retries the framework
                // package and 2 the IAP package.
                showDownloadErrorDialog(1);
                return;
            } else if (action.equalsIgnoreCase(Constants.ACTION_IAP_DOWNLOAD_ERROR)) {
                log.info("network error UI iap downloading is not completed");
                showDownloadErrorDialog(2);
                return;
            }
        }
        // Reached for an unknown action or UpdateType; nothing has been shown, so the activity
        // closes.
        finish();
    }

    /**
     * Replaces any current dialog with a message whose confirm button, cancel button and back key
     * all only close the activity.
     */
    private void showDownloadingDialog() {
        log.debug("createIsdownloadingDialog()...");
        if (hintDialog != null) {
            hintDialog.dismiss();
        }
        hintDialog = new HintDialog(this, downloadingDialogType,
                 frameSizes, innerSizes);
        hintDialog.getMessagePanel().getTitleView().setText("升级提示");
        hintDialog.getMessagePanel().getMessageView().setText("中国移动话费支付服务新版本正在下载，请稍后。");
        hintDialog.getMessagePanel().getConfirmButton().setText("确认");
        hintDialog.setPositiveListener(new ConfirmDownloadingListener(this));
        hintDialog.setNegativeListener(new DownloadingCancelListener(this));
        hintDialog.setKeyListener(new DownloadingKeyListener(this));
        hintDialog.show();
    }

    /**
     * Replaces any current dialog with the error dialog, whose confirm button retries the download
     * for retryType through RetryDownloadListener.
     */
    private void showDownloadErrorDialog(int retryType) {
        log.debug("createDownloadErrorDialog()...");
        if (hintDialog != null) {
            hintDialog.dismiss();
        }
        hintDialog = new HintDialog(this, 2,
                 frameSizes, innerSizes);
        hintDialog.getMessagePanel().getTitleView().setText("下载出错");
        hintDialog.getMessagePanel().getMessageView().setText("中国移动话费支付服务下载出错，请检查网络后重试。");
        hintDialog.getMessagePanel().getConfirmButton().setText("重试");
        hintDialog.setPositiveListener(new RetryDownloadListener(this, retryType));
        hintDialog.setNegativeListener(new DownloadErrorCancelListener(this));
        hintDialog.setKeyListener(new DownloadErrorKeyListener(this));
        hintDialog.show();
    }

    /**
     * Asks the download service to fetch the given plugin.
     */
    public final void startDownload(String compName) {
        Intent intent = new Intent("valledor.framework.ACTION_START_DOWNLOAD");
        intent.putExtra("version", 0);
        intent.putExtra("pluginname", compName);
        // setPackage limits delivery of the intent to a service in this application's own package.
        intent.setPackage(getPackageName());
        startService(intent);
    }

    /**
     * Called in place of recreation for changes this activity handles itself; handleConfiguration
     * then refreshes the sizes and rebuilds or relays out the dialog.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleConfiguration(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log.debug("UpdateHintActivity onCreate() is called!, Context: "
                        + getPackageName());

        // The content view is set before any dialog exists; the dialogs are built in
        // handleConfiguration.
        contentView = new RootLayout(getWindowManager(), this);
        setContentView(contentView);

        // The current configuration supplies the first orientation, so the size arrays are filled
        // before the first HintDialog is built.
        Configuration configuration = getResources().getConfiguration();
        Log.v(tag, "get config: " + configuration);
        handleConfiguration(configuration);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back finishes the activity; every key, back included, returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        log.info("onKeyDown ....keyCode:  " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            log.info("No exit ...");
            finish();
        }
        return false;
    }

    /**
     * Any pause dismisses the dialog and finishes the activity, so leaving the screen stores no
     * ignored version and starts no download.
     */
    @Override
    protected void onPause() {
        log.info("onPause...start..");
        super.onPause();
        if (hintDialog != null) {
            log.info("dismiss the dialog");
            hintDialog.dismiss();
        }

        log.info("finish the activity");
        finish();
    }
}
