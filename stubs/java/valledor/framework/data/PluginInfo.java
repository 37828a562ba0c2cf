/*
 * Stand-in for the SAF framework's plugin record (China Mobile's billing framework): a plugin's
 * name and version, and the package file the download left (path, size, md5, source URL).
 */
package valledor.framework.data;

public class PluginInfo {
    private final String name;
    private final int versionCode;
    private boolean silent;
    private String apkPath;
    private String md5;
    private long size;
    private String url;

    public PluginInfo(String name, int versionCode) {
        this.name = name;
        this.versionCode = versionCode;
    }

    /** The plugin server knows a plugin by its name. */
    public String getId() {
        return name;
    }

    public String getName() {
        return name;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return String.valueOf(versionCode);
    }

    /** Whether the install may go on without asking; PluginTask2 always gives false. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isRequired() {
        return !silent;
    }

    public String getDescription() {
        return silent ? "silent install" : "install";
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
