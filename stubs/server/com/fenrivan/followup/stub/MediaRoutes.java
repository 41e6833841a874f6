// Stand-in back end: attachment files (job 76, PDF preview; course images' "save" download; a course's recorded video kept for the doctor).
package com.fenrivan.followup.stub;

import com.google.gson.JsonObject;

import java.util.List;

public class MediaRoutes {
    void register(BackendServer s) {
        // 附件下载(ZzkService.download, @Url): 库里登记过的附件; PDF 附件按其标题生成一页的 PDF
        s.get("/upload/attachment/{file}", req -> {
            final String file = req.var("file");
            List<JsonObject> found = s.store.find("attachments", a -> Store.str(a, "url").endsWith("/" + file));
            if (found.isEmpty()) {
                throw new java.io.FileNotFoundException(file);
            }
            return pdf(Store.str(found.get(0), "title"));
        });
        // 保存附件(病程录像/图片上传后): 附件记到医生名下, 归入病程的 uuid
        s.get("/hjklApi/rest/diseaseCourse/saveDocAttach/{doctorId}/{doctorName}/{uuid}/{fileId}", req -> {
            JsonObject a = s.store.first("attachments", "id", req.var("fileId"));
            if (a == null) {
                return BackendServer.fail("附件不存在");
            }
            String docAttachId = s.store.newId();
            a.addProperty("docAttachId", docAttachId);
            a.addProperty("doctorId", req.var("doctorId"));
            a.addProperty("doctorName", req.var("doctorName"));
            a.addProperty("businessId", req.var("uuid"));
            return BackendServer.ok(java.util.Collections.singletonMap("docAttachId", docAttachId));
        });
    }

    /** A one-page PDF showing the text (ASCII). */
    static String pdf(String text) {
        String stream = "BT /F1 18 Tf 72 720 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString();
    }
}
