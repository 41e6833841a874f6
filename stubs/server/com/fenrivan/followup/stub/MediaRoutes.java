// Stand-in back end: attachment files (PDF preview; course images' "save" download; a course's recorded video kept for the doctor).
package com.fenrivan.followup.stub;

import com.google.gson.JsonObject;

public class MediaRoutes {
    void register(BackendServer s) {
        // 文件下载(ZzkService.download, @Url; 图片、语音): 上传时存下的、或种子数据(stubs/server/upload/...)里的字节
        s.get("/upload/**", req -> {
            byte[] file = s.store.files.get(req.path);
            if (file == null) {
                throw new java.io.FileNotFoundException(req.path);
            }
            return file;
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
}
