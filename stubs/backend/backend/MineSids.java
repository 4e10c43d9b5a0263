// Stands in for the app's server (not served here): the "mine" page's menu and the upgrade package.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 5329407 the mine page (message-icon state, banner, activity banners and the menu items of the
 * session's roles), from the seed's "mine". GET /download/&lt;name&gt;.apk is the package of the
 * store's latest version (seed "upgradeApk": its size): a zip whose manifest names the app and that
 * version. The user's balances (5329405) are LoginSids', the avatar upload (1016) /luge/upload.do's.
 */
public final class MineSids {

    private MineSids() {
    }

    public static void register(SidRegistry sids) {
        sids.register("5329407", MineSids::mineMenu);
    }

    /** → {head, banner, activityList, list}; needs a login; an item shows when one of its roles is the user's. */
    static Object mineMenu(Call call) {
        Store.Session session = call.session();
        JSONObject user = call.store.userById(session.userId);
        String roleIds = session.orgId == null ? null : call.store.orgRoles(session.userId, session.orgId);
        Set<String> roles = Store.splitIds(roleIds != null ? roleIds : user.getString("roleIds"));
        JSONObject mine = (JSONObject) call.resolve(call.store.seed().getJSONObject("mine"));
        JSONArray list = new JSONArray();
        for (Object item : mine.getJSONArray("menus")) {
            JSONObject menu = (JSONObject) item;
            for (Object role : menu.getJSONArray("roles")) {
                if (roles.contains(String.valueOf(role))) {
                    JSONObject bean = (JSONObject) menu.clone();
                    bean.remove("roles");
                    list.add(bean);
                    break;
                }
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("head", mine.get("head"));
        result.put("banner", mine.get("banner"));
        result.put("activityList", mine.get("activityList"));
        result.put("list", list);
        return result;
    }

    /** True for the paths of upgrade packages. */
    static boolean servesApk(String path) {
        return path.startsWith("/download/") && path.endsWith(".apk");
    }

    /**
     * The package of the latest version: AndroidManifest.xml naming the app and curVersion, and a
     * classes.dex filler (stored, not deflated) that makes it the seed's size.
     */
    static byte[] apk(Store store) throws IOException {
        JSONObject spec = store.seed().getJSONObject("upgradeApk");
        String version = store.version().getString("curVersion");
        String manifest = "<manifest package=\"" + spec.getString("package") + "\" android:versionName=\"" + version + "\"/>";
        byte[] filler = new byte[spec.getIntValue("sizeKb") * 1024];
        new Random(version.hashCode()).nextBytes(filler);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(manifest.getBytes(StandardCharsets.UTF_8));
            ZipEntry dex = new ZipEntry("classes.dex");
            CRC32 crc = new CRC32();
            crc.update(filler);
            dex.setMethod(ZipEntry.STORED);
            dex.setSize(filler.length);
            dex.setCrc(crc.getValue());
            zip.putNextEntry(dex);
            zip.write(filler);
        }
        return bytes.toByteArray();
    }
}
