/* Part of the backend stand-in (see BackendServer): reads a multipart/form-data body. */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    /** Text parts go into req.body, file parts (with a filename) into req.files. */
    static void parse(byte[] raw, String contentType, BackendServer.Req req) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher m = NAME.matcher(headers);
            if (!m.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                String key = m.group(1);
                for (int i = 1; req.files.containsKey(key); i++) key = m.group(1) + "#" + i; // a repeated name (images[])
                req.files.put(key, bytes);
            } else {
                req.body.addProperty(m.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
