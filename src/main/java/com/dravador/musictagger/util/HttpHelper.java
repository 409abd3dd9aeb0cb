/*
 * Sends one GET or POST request with a fresh DefaultHttpClient and returns the whole response body
 * as text decoded with the caller's charset, or null on failure.
 */
package com.dravador.musictagger.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * HTTP 协议操作类。
 */
public final class HttpHelper {
    /**
     * 使用 HTTP 协议将参数发送到指定路径，并返回响应内容。
     * 
     * @param address
     *            请求的服务器路径地址。
     * @param encoding
     *            返回内容使用的写字编码。
     * @param method
     *            请求使用的协议方法，可取值 POST, GET
     * @param nameValuePairs
     *            请求发送的数据。
     * @return 服务器返回的文本。
     */
    public static String sendHttpRequest(String address, String encoding, String method,
            List nameValuePairs) {
        HttpUriRequest request = null;
        // method must be non-null. Any value other than POST, in any case, sends a GET, and
        // nameValuePairs is then ignored.
        if ("POST".equals(method.toUpperCase())) {
            try {
                // request is assigned before the entity is built, so if UTF-8 form encoding
                // throws, the POST is still sent without a body.
                HttpPost post = new HttpPost(address);
                request = post;

                // 设置参数实体  
                HttpEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                post.setEntity(entity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            request = new HttpGet(address);
        }

        BufferedReader reader = null;
        // Each line is re-terminated with \n, so CRLF bodies come back with \n endings. The result
        // always ends in a newline unless the body is empty.
        StringBuffer sb = new StringBuffer();
        HttpClient defaultHttpClient = new DefaultHttpClient();
        try {
            HttpResponse response = defaultHttpClient.execute(request);
            
            // 获取服务器响应实体
            HttpEntity responseEntity = response.getEntity();
            try {
                // 获取服务器传回的文本信息
                reader = new BufferedReader(new InputStreamReader(responseEntity.getContent(), encoding));
                String line;  
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                reader.close();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {}
                    reader = null;
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // one client per call, so its connections are released here
            defaultHttpClient.getConnectionManager().shutdown();
        }

        return sb.toString();
    }
}
