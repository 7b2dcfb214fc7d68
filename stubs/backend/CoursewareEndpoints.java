/*
 * Stand-in for the app's own backend: the courseware calls of the courseware viewers and the web page's audio
 * player (CoursePptApi, CoursewareApi): a classware's name, cover and files (classWare/getClassware), a PPT's
 * catalogue with its first pages (ppt/directory) and further pages (ppt/detail), over the seeded "classwares"
 * and "ppts". Their files are objects of the private bucket (the resource host), which the app fetches with
 * URLs it signs itself: a state gets them made from the seed, small and real — a solid-colour PNG for each
 * picture, a PDF of the classware's "pdfPages" pages, a one-second tone (WAV data) for each sound, and for
 * each video an MP4 container that states two seconds and holds no track (nothing decodes it here).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

final class CoursewareEndpoints {
    private CoursewareEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("classWare/getClassware", call -> {
            call.requireUser();
            JsonObject classware = byId(call.state.array("classwares"), "classwareId", call.integer("classwareId", -1));
            JsonObject data = new JsonObject();
            data.add("classwareName", classware.get("classwareName"));
            data.add("coverPicture", classware.get("coverPicture"));
            data.add("classwareUrls", classware.get("classwareUrls"));
            return data;
        });

        server.route("ppt/directory", call -> {
            call.requireUser();
            JsonObject ppt = byId(call.state.array("ppts"), "pptId", call.integer("pptId", -1));
            JsonArray catalogue = new JsonArray();
            int sort = 0;
            for (JsonElement e : ppt.getAsJsonArray("slices")) {
                JsonObject slice = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", slice.get("sliceId"));
                item.add("pptId", ppt.get("pptId"));
                item.add("mediaUrl", slice.get("mediaUrl"));
                item.addProperty("sort", ++sort);
                catalogue.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("pptSliceList", catalogue);
            data.add("pptDetail", pages(call, ppt));
            data.add("pptName", ppt.get("pptName"));
            return data;
        });

        server.route("ppt/detail", call -> {
            call.requireUser();
            return pages(call, byId(call.state.array("ppts"), "pptId", call.integer("pptId", -1)));
        });
    }

    private static JsonObject byId(JsonArray list, String idField, int id) throws ApiCall.ApiError {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(idField).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiCall.ApiError(404, "课件不存在");
    }

    /** The PPT with the slices of the asked page (startIndex, limit) and their elements. */
    private static JsonObject pages(ApiCall call, JsonObject ppt) {
        List<JsonElement> slices = new ArrayList<>();
        ppt.getAsJsonArray("slices").forEach(slices::add);
        int startIndex = call.integer("startIndex", 0);
        JsonArray dataList = new JsonArray();
        for (JsonElement e : BackendState.page(slices, startIndex, call.integer("limit", 10))) {
            JsonObject slice = e.getAsJsonObject();
            JsonObject info = new JsonObject();
            info.add("sliceId", slice.get("sliceId"));
            info.add("slicePPTId", ppt.get("pptId"));
            info.add("sliceMediaUrl", slice.get("mediaUrl"));
            info.addProperty("sliceWidth", slice.get("width").getAsString());
            info.addProperty("sliceHeight", slice.get("height").getAsString());
            info.addProperty("sliceSort", slices.indexOf(e) + 1);
            info.addProperty("sliceIsPublish", 1);
            JsonArray elements = new JsonArray();
            if (slice.has("elements")) {
                for (JsonElement x : slice.getAsJsonArray("elements")) {
                    JsonObject element = x.getAsJsonObject().deepCopy();
                    element.add("sliceId", slice.get("sliceId"));
                    elements.add(element);
                }
            }
            info.add("pptElementDTOList", elements);
            dataList.add(info);
        }
        JsonObject page = new JsonObject();
        page.add("dataList", dataList);
        page.addProperty("hasMore", startIndex + dataList.size() < slices.size());
        JsonObject data = new JsonObject();
        data.add("id", ppt.get("pptId"));
        data.add("coverPicture", ppt.get("coverPicture"));
        data.addProperty("sliceCount", slices.size());
        data.add("pptSlicePageInfo", page);
        data.add("pptName", ppt.get("pptName"));
        return data;
    }

    // ---------------------------------------------------------------- the files

    /** Puts the files that the seeded classwares and PPTs name into the resource host's bucket. */
    static void storeFiles(BackendState state) {
        String bucket = state.object("oss").getAsJsonObject("hosts").get("res").getAsString();
        try {
            for (JsonElement e : state.array("classwares")) {
                JsonObject classware = e.getAsJsonObject();
                int pages = classware.has("pdfPages") ? classware.get("pdfPages").getAsInt() : 1;
                store(state, bucket, classware.get("coverPicture"), pages);
                for (JsonElement url : classware.getAsJsonArray("classwareUrls")) {
                    store(state, bucket, url, pages);
                }
            }
            for (JsonElement e : state.array("ppts")) {
                store(state, bucket, e.getAsJsonObject().get("coverPicture"), 1);
                for (JsonElement s : e.getAsJsonObject().getAsJsonArray("slices")) {
                    JsonObject slice = s.getAsJsonObject();
                    store(state, bucket, slice.get("mediaUrl"), 1);
                    if (slice.has("elements")) {
                        for (JsonElement x : slice.getAsJsonArray("elements")) {
                            store(state, bucket, x.getAsJsonObject().get("mediaUrl"), 1);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("courseware files", e);
        }
    }

    private static void store(BackendState state, String bucket, JsonElement url, int pdfPages) throws IOException {
        if (url == null || url.isJsonNull() || url.getAsString().startsWith("http")) {
            return;
        }
        String key = url.getAsString().replaceFirst("^/", "");
        String extension = key.substring(key.lastIndexOf('.') + 1);
        switch (extension) {
            case "png":
                state.objects().put(bucket, key, BackendServer.solidPng(key.hashCode() & 0xffffff, 160, 90), "image/png", new LinkedHashMap<>());
                break;
            case "pdf":
                state.objects().put(bucket, key, pdf(key, pdfPages), "application/pdf", new LinkedHashMap<>());
                break;
            case "mp3":
                state.objects().put(bucket, key, tone(), "audio/mpeg", new LinkedHashMap<>());
                break;
            case "mp4":
                state.objects().put(bucket, key, emptyMp4(2000), "video/mp4", new LinkedHashMap<>());
                break;
            default:
                throw new IOException("no file of this kind: " + key);
        }
    }

    /** A PDF of A4 pages, each saying its number. */
    private static byte[] pdf(String title, int pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            String text = "BT /F1 24 Tf 72 760 Td (" + title.substring(title.lastIndexOf('/') + 1) + " - page " + (i + 1)
                    + " of " + pages + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** One second of a 440 Hz tone, 8 kHz 16-bit mono WAV data. */
    private static byte[] tone() {
        int rate = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + rate * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + rate * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(rate * 2);
        for (int i = 0; i < rate; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        }
        return b.array();
    }

    /** An MP4 container (ftyp, moov with its movie header) of the given length in milliseconds and no track. */
    private static byte[] emptyMp4(int millis) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer ftyp = ByteBuffer.allocate(20);
        ftyp.putInt(20).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200).put("isom".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer moov = ByteBuffer.allocate(8 + 108);
        moov.putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII)).putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII))
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt(millis).putInt(0x00010000).putShort((short) 0x0100)
                .put(new byte[10]).putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x00010000).putInt(0).putInt(0).putInt(0)
                .putInt(0x40000000).put(new byte[24]).putInt(1);
        out.write(ftyp.array(), 0, 20);
        out.write(moov.array(), 0, 116);
        return out.toByteArray();
    }
}
