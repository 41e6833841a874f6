/*
 * Wraps the app's HTTP calls for articles, topics, patient dossiers, sharing and file uploads
 * behind one lazily created shared instance. Each method builds a URL with String.format, logs it,
 * sends a GET or a JSON or multipart POST through RequestUtil, and parses the reply text into a
 * result bean with Gson. Every method catches exceptions and turns them into a result bean
 * carrying a failure flag or message, so none of them throws. The methods share no state beyond
 * the singleton, so they can be called in any order.
 */
package com.fenrivan.followup.service.dossier;

import com.fenrivan.followup.entity.ArticleInfo;
import com.fenrivan.followup.entity.ArticleList4Json;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.File4Json;
import com.fenrivan.followup.entity.FormFile;
import com.fenrivan.followup.entity.PatientInfo4Json;
import com.fenrivan.followup.entity.ShareParam;
import com.fenrivan.followup.entity.Topic4Json1;
import com.fenrivan.followup.util.LogMe;
import com.fenrivan.followup.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 文章获取
 */
public class ArticleService {
	
	/**
	 * Holds the shared instance. It stays null until getInstance first runs, and because it is
	 * public it can also be read or replaced directly.
	 */
	public static ArticleService as;
    
    /**
     * Synchronized so that two threads calling at once cannot both see null and build separate
     * instances.
     */
    public synchronized static ArticleService getInstance(){
    	if(as == null){
    		as = new ArticleService();
    	}
        return as;
    }
    
    /**
	 *  请求服务器，查询文章
	 */
	public ArticleList4Json queryArticleList(String doctorId,int pageNo,int pageSize){
		String url="http://203.0.113.10/mhealth/dhccApi/doc/articleList/%s/1/%d/%d";
        // Fills doctorId and the two page numbers into the path. For example, doctor "d7", page 2
        // and size 10 give .../articleList/d7/1/2/10.
        url=String.format(url,doctorId,pageNo,pageSize);
        LogMe.d("URL", url);
       
        ArticleList4Json aj = null;
        try {
        	String result = RequestUtil.getRequest(url,false);
			LogMe.d("json",result);
			Gson g = new Gson();
			aj=g.fromJson(result,
					new TypeToken<ArticleList4Json>() {}.getType());
			// Gson returns null for empty or blank reply text, so this check keeps callers from
			// receiving null.
			if(aj == null){
				aj = new ArticleList4Json(false,"请求服务器异常");
			}
		} catch (Exception e) {
			// The exception message is appended so the caller can show why the request failed.
			aj = new ArticleList4Json(false,"请求服务器异常"+e.getMessage());
			e.printStackTrace();
		}
        return aj;
    }
	
	/**
	 *  查询所有的专题
	 */
	public Topic4Json1 queryTopicList(String doctorId,String teamId,String healingId){
		String url="http://203.0.113.10/hjklApi/rest/csmTopic/listTopics/%s/%s/%s";
			url = String.format(url,doctorId,teamId,healingId);
	        LogMe.d("URL", url);
	        Topic4Json1 aj = null;
	        try {
	        	String result = RequestUtil.getRequest(url,false);
				LogMe.d("json",result);
				Gson g = new Gson();
				aj=g.fromJson(result,
						new TypeToken<Topic4Json1>() {}.getType());
				if(aj == null){
					aj = new Topic4Json1(false,"请求服务器异常");
				}
			} catch (Exception e) {
				aj = new Topic4Json1(false,"请求服务器异常"+e.getMessage());
				e.printStackTrace();
			}
	        return aj;
	}
	/**
	 *  查询所有团队的专题
	 */
	public Topic4Json1 queryTopicList(String doctorId,String teamId){
		// Works like the three-argument overload, but the path has no healingId segment.
		String url="http://203.0.113.10/hjklApi/rest/csmTopic/listTopics/%s/%s";
			url = String.format(url,doctorId,teamId);
	        LogMe.d("URL", url);
	        Topic4Json1 aj = null;
	        try {
	        	String result = RequestUtil.getRequest(url,false);
				LogMe.d("json",result);
				Gson g = new Gson();
				aj=g.fromJson(result,
						new TypeToken<Topic4Json1>() {}.getType());
				if(aj == null){
					aj = new Topic4Json1(false,"请求服务器异常");
				}
			} catch (Exception e) {
				aj = new Topic4Json1(false,"请求服务器异常"+e.getMessage());
				e.printStackTrace();
			}
	        return aj;
	}
	/**
	 *  查询所有的档案,医生-患者
	 */
	public PatientInfo4Json queryPatientList(String doctorId,String teamId,String topicId,int pageNo,int pageSize){
			// The keyWord slot is given null, which String.format writes as the text "null" in the
			// query string.
			String url = String.format("http://203.0.113.10/hcsm/dhccApi/dossier/userList?doctorId=%s&teamId=%s&topicId=%s&keyWord=%s&pageNo=%d&pageSize=%d",doctorId,teamId,topicId,null,pageNo,pageSize);
	        LogMe.d("URL", url);
	        PatientInfo4Json aj = null;
	        try {
	        	String result = RequestUtil.getRequest(url,false);
				LogMe.d("json",result);
				Gson g = new Gson();
				aj=g.fromJson(result,
						new TypeToken<PatientInfo4Json>() {}.getType());
				if(aj == null){
					aj = new PatientInfo4Json(false,"请求服务器异常");
				}
			} catch (Exception e) {
				aj = new PatientInfo4Json(false,"请求服务器异常"+e.getMessage());
				e.printStackTrace();
			}
	        return aj;
	}
	/**
	 * 保存文章
	 * @param doctorId
	 * @param info
	 * @return 保存结果, 失败时 success 为 false
	 */
	public BaseBeanMy saveArticle(String doctorId,ArticleInfo info){
		 Gson g = new Gson();
		 String Url = "http://203.0.113.10/mhealth/dhccApi/doc/saveArticle/%s";
		    Url = String.format(Url,doctorId);
	        LogMe.d("URL", Url);
	        // The article is serialized with the same Gson instance that later parses the reply.
	        String dataJson = g.toJson(info);
	        LogMe.d("dataJson", dataJson);
	        BaseBeanMy d=null;
	        try {
				String result =RequestUtil.postJson(Url,dataJson);
				LogMe.d("json",result);
				d=g.fromJson(result,
						new TypeToken<BaseBeanMy>() {}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Covers both a thrown exception and an empty reply. Unlike the query methods, the
			// failure message here does not include the exception text.
			return d == null ? new BaseBeanMy(false,"请求服务器异常") : d;
	        }
	
	/**
	 * 文章分享，医生端
	 */
	public BaseBeanMy shareArticle(ShareParam param){
		 Gson g = new Gson();
		 String url = "http://203.0.113.10/hcsm/dhccApi/share/saveShare";
	        LogMe.d("URL", url);
	        String dataJson = g.toJson(param);
	        LogMe.d("dataJson", dataJson);
	        BaseBeanMy d=null;
	        try {
				String result =RequestUtil.postJson(url,dataJson);
				LogMe.d("json",result);
				d=g.fromJson(result,
						new TypeToken<BaseBeanMy>() {}.getType());
			} catch (Exception e) {
				// Only a thrown exception produces the failure bean here; otherwise the parsed
				// reply is returned as it is.
				d = new BaseBeanMy(false,"请求服务器异常");
				e.printStackTrace();
			}
			return d;
	        }
	
	
	/**上传文件
	 * */
	public File4Json updateUserInfo(Map<String, String> params,FormFile[] arr){
		File4Json f4j = null;
		 String url = "http://203.0.113.10/mhealthApi/rest/attachment/upload?businessType=%s&businessId=%s&uploadAvatar=%s";
		 // Keys missing from the map come back as null and are written into the query string as
		 // "null".
		 url = String.format(url, params.get("businessType"), params.get("businessId"), params.get("uploadAvatar"));
		 String json;
		 try {
			Gson g = new Gson();
			System.out.println("上传url==" + url);
			 json = RequestUtil.postFile(url,params,arr);
			 // Cuts the reply down to the inner object. indexOf looks for '{' starting at index 1,
			 // and the last character is dropped, so "[{"id":1}]" becomes "{"id":1}". If no '{'
			 // follows, indexOf gives -1, substring throws, and control lands in the catch below.
			 json = json.substring(json.indexOf("{", 1),json.length()-1);
			 LogMe.d("json",json);
			 f4j = g.fromJson(json,
						new TypeToken<File4Json>() {}.getType());
			 if(f4j == null){
				 // File4Json gets only a message here, set through its public msg field.
				 f4j = new File4Json();
				 f4j.msg = "返回数据异常!";
			 }
		 } catch (Exception e) {
			e.printStackTrace();
			// Any failure ends here with the upload-failed message, including a null reply from
			// postFile, which makes substring throw.
			f4j = new File4Json();
			f4j.msg = "文件上传失败!";
		 }
		return f4j;
	        }
}
