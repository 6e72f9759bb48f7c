// Small replacement for the multipart Volley request the app used (MultiPartRequest, not served):
// text parts added by addMultipartParam (name -> MultiPartParam(content type, value)), files by
// addFile (name -> file path), sent as multipart/form-data.
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import d.a.c.h_2;
import d.a.c.j_2;

public abstract class MultiPartRequest<T> extends h_2<T> {
    private final Map<String, MultiPartParam> mMultipartParams = new HashMap<>();
    private final Map<String, String> mFileUploads = new HashMap<>();
    private final String boundary = "----multipart" + System.currentTimeMillis();

    public MultiPartRequest(int method, String url, j_2.a errorListener) {
        super(method, url, errorListener);
    }

    public MultiPartRequest<T> addMultipartParam(String name, String contentType, String value) {
        mMultipartParams.put(name, new MultiPartParam(contentType, value));
        return this;
    }

    public MultiPartRequest<T> addFile(String name, String filePath) {
        mFileUploads.put(name, filePath);
        return this;
    }

    public static class MultiPartParam {
        public final String contentType;
        public final String value;

        public MultiPartParam(String contentType, String value) {
            this.contentType = contentType;
            this.value = value;
        }
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, MultiPartParam> part : mMultipartParams.entrySet()) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                        + "\"\r\nContent-Type: " + part.getValue().contentType + "; charset=UTF-8\r\n\r\n"
                        + part.getValue().value + "\r\n");
            }
            for (Map.Entry<String, String> part : mFileUploads.entrySet()) {
                File file = new File(part.getValue());
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                out.write(Files.readAllBytes(file.toPath()));
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
