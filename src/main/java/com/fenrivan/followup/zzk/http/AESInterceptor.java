/*
 * OkHttp interceptor that encrypts outgoing JSON and decrypts successful responses for requests
 * that have no mhealthkey header. Those requests get that header set to 4, a JSON content type,
 * and a URL with spaces turned into plus signs and then passed through AES.replaceUrl. GET
 * requests and empty POST bodies keep their body, while a POST body with the exact JSON content
 * type is replaced by its AES.encrypt output. Requests that already carry the header only have the
 * two headers set.
 */
package com.fenrivan.followup.zzk.http;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class AESInterceptor implements Interceptor {
	@Override
	public Response intercept(Chain chain) throws IOException {
		Request originalRequest = chain.request();
		String method = originalRequest.method();
		String oldurl = originalRequest.url().toString();
		String key = originalRequest.header("mhealthkey");
        //先判断有没有不加密的数据
		if (TextUtils.isEmpty(key)) {
			key = "4";
			Request newRequest = originalRequest;
			String newurl = oldurl.replace(" ","+");
			newurl = AES.replaceUrl(newurl);
			if ("GET".equals(method.toUpperCase())) {//如果是get方法的话
				newRequest = originalRequest.newBuilder()
						.header("mhealthkey", key)
						.header("Content-Type","application/json; charset=UTF-8")
						.url(newurl)
						.build();
			} else if ("POST".equals(method.toUpperCase())) {
				Buffer buffer = new Buffer();
				// The body is copied into a buffer only to test its length and, for JSON, to read
				// it as text.
				originalRequest.body().writeTo(buffer);
				if(buffer.size() == 0){
					newRequest = originalRequest.newBuilder()
							.header("mhealthkey", key)
							.header("Content-Type","application/json; charset=UTF-8")
							.url(newurl)
							.build();
				}else {
					String contentType = originalRequest.body().contentType().toString();
					// The match is on the exact string, so any other spelling or media type sends
					// the untouched original request and skips decryption.
					if("application/json; charset=UTF-8".equals(contentType)){
						String paramsStr = buffer.readUtf8();
						String afterEncrypt = AES.encrypt(paramsStr);
						RequestBody newBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),afterEncrypt);
						newRequest = originalRequest.newBuilder()
								.header("mhealthkey", key)
								.header("Content-Type","application/json; charset=UTF-8")
								.url(newurl)
								.method(method,newBody)
								.build();
						//重新发送
						Response response = chain.proceed(newRequest);
						// Only a 200 body is decrypted; responses with other codes are returned as
						// received.
						if(response.code() == 200){
							ResponseBody responseBody = response.body();
							// string() consumes the body, so a new body holding the decrypted text
							// has to replace it.
							String afterDecrypt = responseBody.string();
							ResponseBody newResponseBody = ResponseBody.create(MediaType.parse("application/json; charset=UTF-8"),AES.decrypt(afterDecrypt));
							response = response.newBuilder()
									.body(newResponseBody)
									.build();
						}
						return response;
					}else {
						return chain.proceed(originalRequest);
					}
				}
			}
			//重新发送
			Response response = chain.proceed(newRequest);
			if(response.code() == 200){
				ResponseBody responseBody = response.body();
				String afterDecrypt = responseBody.string();
				ResponseBody newResponseBody = ResponseBody.create(MediaType.parse("application/json; charset=UTF-8"),AES.decrypt(afterDecrypt));
				response = response.newBuilder()
						.body(newResponseBody)
						.build();
			}
			return response;
		}else{
			//重新发送
			Request newRequest = originalRequest.newBuilder()
					.header("mhealthkey", key)
					.header("Content-Type","application/json; charset=UTF-8")
					.build();
			// When a key is already present, the URL and body stay as they are and the response is
			// not decrypted.
			Response response = chain.proceed(newRequest);
			return response;
		}
	}
}
