package com.valdaza.apps.app.manager.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shortens a link with the bit.ly API (v4 "shorten"). The access token is read from the
 * "bitly.token" system property; without one, getShortUrl() throws and callers keep the full link.
 */
public class Bitly {

    public String getShortUrl(String url) throws IOException {
        String token = System.getProperty("bitly.token");
        if (token == null) throw new IOException("No bit.ly access token");
        HttpURLConnection conn = (HttpURLConnection) new URL("https://api-ssl.bitly.com/v4/shorten").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Authorization", "Bearer " + token);
        conn.setRequestProperty("Content-Type", "application/json");
        try {
            OutputStream out = conn.getOutputStream();
            try {
                out.write(("{\"long_url\":\"" + url.replace("\"", "%22") + "\"}").getBytes("UTF-8"));
            } finally {
                out.close();
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            try {
                for (String line; (line = in.readLine()) != null; ) sb.append(line);
            } finally {
                in.close();
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"link\"\\s*:\\s*\"([^\"]+)\"").matcher(sb);
            if (!m.find()) throw new IOException("No link in bit.ly response");
            return m.group(1);
        } finally {
            conn.disconnect();
        }
    }
}
