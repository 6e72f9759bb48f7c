/*
 * Sends a multipart/form-data body built from getParams() and p(), and passes the whole network
 * response, wrapped in d.a.c.g_2 with cache headers from HttpHeaderParser, to listener.a.
 * Subclasses add files by overriding p().
 */
package app.profile;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A request whose listener receives the raw response (d.a.c.g_2: body bytes and headers). The
 * body is multipart/form-data: the form fields of h() and the files of p().
 */
public class ApiRequest extends d.a.c.h_2<d.a.c.g_2> {
    public final d.a.c.j_2.b_2 listener;
    /**
     * Fixed per request from the creation time in milliseconds. It is a field because
     * getBodyContentType and getBody must use the same value.
     */
    public final String boundary = "apiRequest" + System.currentTimeMillis();

    public ApiRequest(int method, String url, d.a.c.j_2.b_2 listener, d.a.c.j_2.a errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /** The files to send: field name to file. None unless a subclass gives them. */
    public Map<String, FilePart> p() {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The whole body is assembled in memory, so all file contents are held at once.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> field : params.entrySet()) {
                    // Each part is a --boundary line, its headers, a blank line, and then the
                    // value ended by CRLF.
                    write(out, "--" + boundary + "\r\n");
                    write(out, "Content-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n");
                    write(out, field.getValue() + "\r\n");
                }
            }
            Map<String, FilePart> files = p();
            if (files != null) {
                for (Map.Entry<String, FilePart> file : files.entrySet()) {
                    write(out, "--" + boundary + "\r\n");
                    write(out, "Content-Disposition: form-data; name=\"" + file.getKey()
                            + "\"; filename=\"" + file.getValue().fileName + "\"\r\n");
                    write(out, "Content-Type: " + file.getValue().type + "\r\n\r\n");
                    // File bytes are written raw rather than through write(), so binary content is
                    // not re-encoded as text.
                    out.write(file.getValue().content);
                    write(out, "\r\n");
                }
            }
            // The closing boundary ends in "--". It is written even with no fields and no files,
            // giving a body of that line alone.
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        // All text parts are UTF-8, so non-ASCII names and values keep their bytes.
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<d.a.c.g_2> parseNetworkResponse(NetworkResponse response) {
        return Response.success(new d.a.c.g_2(response), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(d.a.c.g_2 response) {
        listener.a(response);
    }

    /** One file of the multipart body. */
    public static class FilePart {
        public final String fileName;
        public final byte[] content;
        public final String type;

        public FilePart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
            // The type comes from the name alone. For example, "a.png" gives image/png, while
            // "a.PNG" or "a.jpg" gives application/octet-stream. A null fileName throws here.
            this.type = fileName.endsWith(".png") ? "image/png" : "application/octet-stream";
        }
    }
}
