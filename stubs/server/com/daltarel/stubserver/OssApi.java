/*
 * Photo uploads in the backend stand-in (StubServer), in place of the cloud object storage (Aliyun
 * OSS) that OSSAsyncTaskUtils uploads to through the OSS SDK; its oss_endpoint setting points here.
 * /v4/oss/stsToken hands the SDK temporary credentials in the form OSSAuthCredentialsProvider
 * reads. The SDK's object upload (PUT /{bucket}/{key}, path style for an IP endpoint) is kept in
 * memory and served back by GET on the same path. The upload callback the request carries
 * (x-oss-callback: base64 JSON with callbackUrl and callbackBody) is answered by this server itself,
 * with ${object}, ${size}, ${mimeType} and ${imageInfo.height}/${imageInfo.width} filled from the
 * stored object, and the callback's answer goes back to the SDK as the upload's response body. The
 * callbacks (/v4/oss/upload/callback for a user by uid, /v4/visitor/oss/upload/callback for a
 * visitor by authKey) record the picture and answer {id, picUrl, width, height}. No signature is
 * checked and it never calls out. A matting editor page opened on an uploaded picture
 * (img_matting_user_asset_id) cuts it out with one of its owner's matting credits.
 */
package com.daltarel.stubserver;

import static com.daltarel.stubserver.StubServer.fail;
import static com.daltarel.stubserver.StubServer.obj;
import static com.daltarel.stubserver.StubServer.ok;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

final class OssApi {
    /** The bucket OSSAsyncTaskUtils names. */
    private static final String BUCKET = "example-pic";

    /** A stored object and, once its callback recorded it, the user's picture. */
    private static final class Upload {
        String key, type;
        byte[] bytes;
        int width, height;
        Store.User owner;
        boolean matted;
    }

    private final StubServer server;
    private final Store store;
    private final Map<String, Upload> objects = new HashMap<>();
    private final Map<String, Upload> pictures = new HashMap<>();
    private int nextPicture = 700001;

    OssApi(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route(this::stsToken, "/v4/oss/stsToken");
        server.prefix("/" + BUCKET + "/", this::object);
        server.route(this::callback, "/v4/oss/upload/callback", "/v4/visitor/oss/upload/callback");
    }

    /** Temporary credentials, valid for an hour. */
    private Object stsToken(StubServer.Req r) {
        return obj("StatusCode", 200, "AccessKeyId", "STS." + store.token(), "AccessKeySecret", store.token(),
                "SecurityToken", store.token(), "Expiration", Instant.now().plusSeconds(3600).toString().replaceAll("\\.\\d+", ""));
    }

    /** PUT keeps the object and runs its upload callback; GET serves it back. */
    private Object object(StubServer.Req r) throws Exception {
        String key = r.path.substring(BUCKET.length() + 2);
        if (r.method.equals("GET")) {
            Upload u = objects.get(key);
            if (u == null) {
                // A missing key gets a 404 with only the code as a plain-text body in this stub,
                // unlike OSS, which answers a missing object with a 404 XML error document whose
                // Code is NoSuchKey.
                return new StubServer.Raw(404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8));
            }
            return new StubServer.Raw(200, u.type, u.bytes);
        }
        Upload u = new Upload();
        u.key = key;
        u.bytes = r.body;
        u.type = r.headers.getFirst("Content-Type") == null ? "application/octet-stream" : r.headers.getFirst("Content-Type");
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(u.bytes));
        if (image != null) {
            u.width = image.getWidth();
            u.height = image.getHeight();
        }
        objects.put(key, u);
        String header = r.headers.getFirst("x-oss-callback");
        if (header == null) {
            return ok(null);
        }
        JsonObject callback = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(header), StandardCharsets.UTF_8)).getAsJsonObject();
        String body = callback.get("callbackBody").getAsString().replace("${object}", key)
                .replace("${size}", String.valueOf(u.bytes.length)).replace("${mimeType}", u.type)
                .replace("${imageInfo.height}", image == null ? "" : String.valueOf(u.height))
                .replace("${imageInfo.width}", image == null ? "" : String.valueOf(u.width));
        StubServer.Req call = new StubServer.Req("POST", URI.create(callback.get("callbackUrl").getAsString()).getPath(), r.remote);
        call.parse(body);
        try {
            return server.answer(call);
        } catch (StubServer.Fail f) {
            return StubServer.refusal(f);
        }
    }

    /** Records the uploaded object as the user's picture (a user by uid, a visitor by authKey). */
    private Object callback(StubServer.Req r) {
        Store.User owner = r.path.contains("/visitor/") ? store.user(r) : store.users.get(r.i("uid", 0));
        Upload u = objects.get(r.p("filename"));
        if (owner == null || u == null) {
            throw fail(owner == null ? "用户不存在" : "文件不存在");
        }
        u.owner = owner;
        String id = String.valueOf(nextPicture++);
        pictures.put(id, u);
        return ok(obj("id", id, "picUrl", store.origin + "/" + BUCKET + "/" + u.key,
                "width", r.i("width", 0), "height", r.i("height", 0)));
    }

    /** A matting editor page on an uploaded picture: the first cut-out of it uses one of its owner's credits. */
    String matting(StubServer.Req r) {
        Upload u = pictures.get(r.p("img_matting_user_asset_id"));
        Store.Session s = store.sessions.get(r.authKey());
        if (u == null || s == null || u.owner != s.user) {
            return "图片不存在";
        }
        if (!u.matted) {
            if (u.owner.mattingLeft <= 0) {
                return "抠图次数已用完";
            }
            u.owner.mattingLeft--;
            u.matted = true;
        }
        return "抠图完成：" + store.origin + "/" + BUCKET + "/" + u.key;
    }
}
