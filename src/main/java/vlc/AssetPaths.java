package vlc;

/** Where Flutter assets lie inside the app's assets; the resolver is this object. */
public class AssetPaths {
    public AssetPaths resolver = this;

    public String getPath(String asset) {
        return "flutter_assets/" + asset;
    }

    public String getPathForPackage(String asset, String packageName) {
        return getPath("packages/" + packageName + "/" + asset);
    }
}
