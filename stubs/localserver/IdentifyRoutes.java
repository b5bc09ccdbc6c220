/*
 * Stand-in for the photo recognition services that PictureRecognitionHelper calls when the server
 * list names them: the file service (U11) keeps an uploaded photo under its object key and deletes
 * it again, and the recognition service (J21) reads the text of an uploaded photo with the same OCR
 * as the Hanvon stand-in (SDK_GeneralTextLanguage: Tesseract through Tess4J), answered as the
 * Hanvon engine's result.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.zenreren.hanvon.sdk.SDK_GeneralTextLanguage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class IdentifyRoutes {
    private IdentifyRoutes() {
    }

    public static void register(LocalServer s) {
        Map<String, File> stored = new ConcurrentHashMap<>();
        // multipart: the photo as "file", its key as "Objectkey"; answers the key it is kept under
        s.on("POST", "/api/Obs/UpLoadFile", r -> {
            String objectKey = VipRoutes.multipartField(new String(r.raw, StandardCharsets.ISO_8859_1), "Objectkey");
            byte[] file = VipRoutes.multipartFile(r, "file");
            if (objectKey == null || file == null) return VipRoutes.obs(null, "缺少文件");
            File photo = File.createTempFile("obs", ".img");
            photo.deleteOnExit();
            Files.write(photo.toPath(), file);
            stored.put(objectKey, photo);
            return VipRoutes.obs(new JsonPrimitive(objectKey), "上传成功");
        });
        s.on("POST", "/api/Identify/SyncIdentifyImg", r -> {
            JsonObject body = r.json();
            JsonArray results = new JsonArray();
            for (JsonElement e : body == null || !body.has("imgDatas") ? new JsonArray() : body.getAsJsonArray("imgDatas")) {
                File photo = stored.get(e.getAsJsonObject().get("imgRealPath").getAsString());
                if (photo == null) return VipRoutes.obs(null, "图片不存在");
                JsonObject read = JsonParser.parseString(SDK_GeneralTextLanguage.GeneralTextDiscern("0", photo.getPath(), null, null)).getAsJsonObject();
                if (!"0".equals(read.get("code").getAsString())) return VipRoutes.obs(null, "识别失败");
                JsonObject hanvon = new JsonObject();
                hanvon.add("result", read.get("result"));
                JsonObject detail = new JsonObject();
                detail.add("hanvonDetail", hanvon);
                results.add(detail);
            }
            JsonObject data = new JsonObject();
            data.add("detailResultList", results);
            return VipRoutes.obs(data, "");
        });
        s.on("GET", "/api/Obs/DeleteFile", r -> {
            File photo = r.param("ObjectKey") == null ? null : stored.remove(r.param("ObjectKey"));
            return photo != null && photo.delete() ? VipRoutes.obs(new JsonPrimitive(true), "") : VipRoutes.obs(null, "文件不存在");
        });
    }
}
