/*
 * Wraps the doctor-side settings calls to the backend. Each request method builds a URL, either by
 * String.format or concatenation into path segments, or, in one case, through Uri.encode into
 * query values. It sends the request with RequestUtil as a GET, an empty-form POST or a JSON POST,
 * then parses the reply with Gson into the matching response type. Caught exceptions and null
 * parse results are turned into a fresh response object whose msg holds the server-error text,
 * with the exception message appended when one was caught. The class keeps no request state, so
 * the single instance from getInstance can serve any call in any order.
 */
package com.fenrivan.followup.service;

import android.net.Uri;

import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.DoctorScheduleSave;
import com.fenrivan.followup.entity.DoctorStatusRes4Json;
import com.fenrivan.followup.entity.DoctorTimeRes4Json;
import com.fenrivan.followup.entity.DoctorTitleRes4Json;
import com.fenrivan.followup.entity.FlowRes4Json;
import com.fenrivan.followup.entity.MyPrivadeServiceNewRes4Json;
import com.fenrivan.followup.entity.OrderInfo4json;
import com.fenrivan.followup.entity.StopNoticeBill;
import com.fenrivan.followup.util.LogMe;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class MySettingRoomService {
	/**
	 * Created lazily in getInstance; the class has no other fields, so sharing this instance
	 * carries nothing from one request to the next.
	 */
	private static MySettingRoomService service;

	private MySettingRoomService() {
	}

	/**
	 * synchronized stops two threads that both see null on first use from creating separate
	 * instances.
	 */
	public static synchronized MySettingRoomService getInstance() {
		if (service == null)
			service = new MySettingRoomService();
		return service;
	}

	/**
	 * Loads the doctor's service entries for one type id, with both values placed into the URL
	 * unencoded. This is the only method here that also sets success to false on failure, so its
	 * callers can test success instead of msg.
	 */
	public MyPrivadeServiceNewRes4Json getMyPrivadeServiceNew(String doctId,String type) {
		String url = "http://203.0.113.10/mhealth/dhccApi/doctorService/doctorSupply/%s?typeId=%s";
		url = String.format(url, doctId,type);
		LogMe.d("URL",url);

		MyPrivadeServiceNewRes4Json dtr = null;
		
		try {
			String result =RequestUtil.getRequest(url, true);
			LogMe.d("json", result);
			Gson g = new Gson();
			// TypeToken gives Gson the target type; Gson returns null for an empty body, which the
			// check below turns into an error response.
			dtr = g.fromJson(result,
					new TypeToken<MyPrivadeServiceNewRes4Json>() {
					}.getType());
			if (dtr == null){
				dtr = new MyPrivadeServiceNewRes4Json();
				dtr.success = false;
				dtr.msg = "请求服务器异常";
			}
		} catch (Exception e) {
			dtr = new MyPrivadeServiceNewRes4Json();
			dtr.success = false;
			dtr.msg = "请求服务器异常，"+e.getMessage();
			e.printStackTrace();
		}
		return dtr;
	}
	/**
	 * Four path segments, in the order service id, doctor id, type id, status; for example ("12",
	 * "7", 3, 1) yields .../deletePhoneService/12/7/3/1. typId goes through %s, which prints an
	 * int the same way %d does.
	 */
	public BaseBeanMy deletePhoneService(String serviceId, String doctorId, int typId, int status) {
		BaseBeanMy dtr = null;

		
		String url = "http://203.0.113.10/mhealth/dhccApi/doctorService/deletePhoneService/%s/%s/%s/%d";
		String s = String.format(url, serviceId, doctorId, typId, status);

		try {
			String result =RequestUtil.getRequest(s, true);
			LogMe.d("json", result);
			Gson g = new Gson();
			dtr = g.fromJson(result,
					new TypeToken<BaseBeanMy>() {
					}.getType());
			if (dtr == null){
				dtr = new BaseBeanMy();
				dtr.msg = "请求服务器异常，";
			}
		} catch (Exception e) {
			dtr = new BaseBeanMy();
			dtr.msg = "请求服务器异常，"+e.getMessage();
			e.printStackTrace();
		}
		return dtr;
	}

	/**
	 * Every String value passes through Uri.encode before formatting, so free text such as a
	 * description "a&b c" arrives as a%26b%20c instead of splitting the query at &; typeId is an
	 * int and needs no encoding.
	 */
	public BaseBeanMy saveOrUpdateService(String doctorId, String servId, String pric, String count, String desc, int typeId, String isCSM) {
		BaseBeanMy dtr = null;
		String url = "http://203.0.113.10/mhealth/dhccApi/doctorService/saveOrUpdateService?doctorId=%s&serviceId=%s&cost=%s&limitValue=%s&serviceDesc=%s&typeId=%d&isCsm=%s";
		String s = String.format(url, Uri.encode(doctorId), Uri.encode(servId), Uri.encode(pric), Uri.encode(count), Uri.encode(desc), typeId, Uri.encode(isCSM));
		
		try {
			String result =RequestUtil.getRequest(s, true);
			LogMe.d("json", result);
			Gson g = new Gson();
			dtr = g.fromJson(result,
					new TypeToken<BaseBeanMy>() {
					}.getType());
			if (dtr == null){
				dtr = new BaseBeanMy();
				dtr.msg = "请求服务器异常，";
			}
		} catch (Exception e) {
			dtr= new BaseBeanMy();
			dtr.msg = "请求服务器异常，"+e.getMessage();
			e.printStackTrace();
		}
		return dtr;
	}

	/**
	 * Sets a status for one service type of a doctor; here typeId is a String placed with %s,
	 * while deletePhoneService takes its type id as an int.
	 */
	public BaseBeanMy updateService(String doctorId, String typeId, int status) {
		BaseBeanMy dtr = null;

		String url = "http://203.0.113.10/mhealth/dhccApi/doctorService/updateServiceStatus/%s/%s/%d";
		String s = String.format(url, doctorId, typeId, status);
		
		try {
			String result =RequestUtil.getRequest(s, true);
			LogMe.d("json", result);
			Gson g = new Gson();
			dtr = g.fromJson(result,
					new TypeToken<BaseBeanMy>() {
					}.getType());
			if (dtr == null){
				dtr = new BaseBeanMy();
				dtr.msg = "请求服务器异常，";
			}
		} catch (Exception e) {
			dtr= new BaseBeanMy();
			dtr.msg = "请求服务器异常，"+e.getMessage();
			e.printStackTrace();
		}
		return dtr;
	}

	/**
	 * The whole StopNoticeBill is serialized with Gson and posted as the JSON body, so its field
	 * names become the keys the endpoint receives.
	 */
	public BaseBeanMy saveStopNotice(StopNoticeBill b) {
		Gson gson = new Gson();// 创建Gson对象
        String j = gson.toJson(b);
        String url = "http://203.0.113.10/mhealth/dhccApi/doctorService/saveNotice";
        BaseBeanMy dtr = null;
        
        try {
        	String result =RequestUtil.postJson(url, j);
			LogMe.d("json", result);
			Gson g = new Gson();
			dtr = g.fromJson(result,
					new TypeToken<BaseBeanMy>() {
					}.getType());
			if (dtr == null){
				dtr = new BaseBeanMy();
				dtr.msg = "请求服务器异常，";
			}
		} catch (Exception e) {
			dtr= new BaseBeanMy();
			dtr.msg = "请求服务器异常，"+e.getMessage();
			e.printStackTrace();
		}
		return dtr;
	}

	/**
	 * Reads the doctor's appointment status with the same GET, parse and fallback steps used by
	 * the other lookups.
	 */
	public DoctorStatusRes4Json getDoctorStatusSchedule(String doctId) {
		String url = "http://203.0.113.10/mhealth/dhccApi/doctorService/getAppStatus/%s";
		url = String.format(url, doctId);
		LogMe.d("URL", url);
		DoctorStatusRes4Json dtr = null;
		try {
			String result = RequestUtil.getRequest(url, true);
			LogMe.d("json", result);
			Gson g = new Gson();
			dtr = g.fromJson(result,
					new TypeToken<DoctorStatusRes4Json>() {
					}.getType());
			if (dtr == null){
				dtr = new DoctorStatusRes4Json();
				dtr.msg = "请求服务器异常，";
			}
		} catch (Exception e) {
			dtr = new DoctorStatusRes4Json();
			dtr.msg = "请求服务器异常"+e.getMessage();;
			e.printStackTrace();
		}
		return dtr;
	}
	/**
	 * Posts with a null form body, so all the data travels in the two path segments, doctor id
	 * then status.
	 */
	public BaseBeanMy DoctorScheduleService(String doctId, String status) {
		String url = "http://203.0.113.10/mhealth/dhccApi/doctorService/appSetting/%s/%s";
		String s = String.format(url, doctId, status);
		BaseBeanMy dtr = null;
		try {
			String result = RequestUtil.postForm(s, null, false);
			LogMe.d("json", result);
			Gson g = new Gson();
			dtr = g.fromJson(result,
					new TypeToken<BaseBeanMy>() {
					}.getType());
			if (dtr == null){
				dtr = new BaseBeanMy();
				dtr.msg = "请求服务器异常";
			}
		} catch (Exception e) {
			dtr = new BaseBeanMy();
			dtr.msg = "请求服务器异常，"+e.getMessage();
			e.printStackTrace();
		}
		return dtr;
	}

	/**
	 * Builds the URL by concatenation instead of String.format, so a null doctId becomes the text
	 * "null" in the path; logging goes through LogUtils.i here instead of LogMe.
	 */
	public DoctorTitleRes4Json getDoctorTitleSchedule(String doctId) {
		String url = "http://203.0.113.10/mhealth/dhccApi/doctorService/getNotice/"+doctId;
		DoctorTitleRes4Json dtr =null;
		LogUtils.i(url);
		try {
			String result =  RequestUtil.getRequest(url, true);
			LogUtils.i(result);
			Gson g = new Gson();
			dtr = g.fromJson(result,
					new TypeToken<DoctorTitleRes4Json>() {
					}.getType());
			if (dtr == null){
				dtr = new DoctorTitleRes4Json();
				dtr.msg = "请求服务器异常，";
			}
		} catch (Exception e) {
			dtr = new DoctorTitleRes4Json();
			dtr.msg = "请求服务器异常"+e.getMessage();;
			e.printStackTrace();
		}
		return dtr;
	}

	/**
	 * Fetches the doctor's schedule list; the empty-body and exception fallbacks match
	 * getDoctorStatusSchedule.
	 */
	public DoctorTimeRes4Json getDoctorTimeSchedule(String doctId) {
		String url = "http://203.0.113.10/mhealth/dhccApi/doctorService/scheduleList/%s";
		url = String.format(url, doctId);
		LogMe.d("URL", url);
		DoctorTimeRes4Json dtr = null;
		try {
			String result = RequestUtil.getRequest(url, true);
			LogMe.d("json", result);
			Gson g = new Gson();
			dtr = g.fromJson(result,
					new TypeToken<DoctorTimeRes4Json>() {
					}.getType());
			if (dtr == null){
				dtr = new DoctorTimeRes4Json();
				dtr.msg = "请求服务器异常，";
			}
		} catch (Exception e) {
			dtr = new DoctorTimeRes4Json();
			dtr.msg = "请求服务器异常"+e.getMessage();;
			e.printStackTrace();
		}
		return dtr;
	}

	/**
	 * Posts the DoctorScheduleSave as JSON. The reply is not logged, and both a null parse and a
	 * caught exception yield the same save-failed message, with no exception detail added.
	 */
	public BaseBeanMy scheduleDoctorSave(DoctorScheduleSave ds) {
		Gson g = new Gson();
		String j = g.toJson(ds);
		String url = "http://203.0.113.10/mhealth/dhccApi/doctorService/saveSchedule";
		LogMe.d("URL",url);
		BaseBeanMy	b4j = null;
		try {
			String json =  RequestUtil.postJson(url,j);
			Gson gson = new Gson();
			b4j =  gson
					.fromJson(json, new TypeToken<BaseBeanMy>() {
					}.getType());
			if (b4j == null){
				b4j = new BaseBeanMy();
				b4j.msg = "保存失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			b4j = new BaseBeanMy();
			b4j.msg = "保存失败!";
		}
		return b4j;
	}

	/**
	 * 删除医生添加的时间表，传id进来
	 */
	public BaseBeanMy scheduleDoctorDelete(String id) {
		// The schedule id is the only path segment; it is sent as a POST with no form fields, as
		// in DoctorScheduleService.
		String url = "http://203.0.113.10/mhealth/dhccApi/doctorService/deleteSchedule/%s";
		String s = String.format(url, id);
		BaseBeanMy dtr = null;
		try {
			String result = RequestUtil.postForm(s, null, false);
			LogMe.d("json", result);
			Gson g = new Gson();
			dtr = g.fromJson(result,
					new TypeToken<BaseBeanMy>() {
					}.getType());
			if (dtr == null){
				dtr = new BaseBeanMy();
				dtr.msg = "请求服务器异常";
			}
		} catch (Exception e) {
			dtr = new BaseBeanMy();
			dtr.msg = "请求服务器异常，"+e.getMessage();
			e.printStackTrace();
		}
		return dtr;
	}

	/**
	 * Pages through orders with the URL segments in the order type, doctor, page size, page
	 * number; for example (1, "7", 10, 2) gives .../findPat/1/7/10/2.
	 * OrderProcessService.listQuestions calls the same endpoint with its parameters in a different
	 * order.
	 */
	public OrderInfo4json getOrderListSchedule(int stype, String doctId, int pageSize, int nowpage) {
		String url = "http://203.0.113.10/mhealth/dhccApi/doc/findPat/%d/%s/%d/%d";
		url = String.format(url, stype, doctId,pageSize,nowpage);
		LogUtils.i(url);
		OrderInfo4json dtr = null;
		try {
			String result = RequestUtil.getRequest(url, true);
			LogUtils.i(result);
			Gson g = new Gson();
			dtr = g.fromJson(result,
					new TypeToken<OrderInfo4json>() {
					}.getType());
			if (dtr == null){
				dtr = new OrderInfo4json();
				dtr.msg = "请求服务器异常";
			}
		} catch (Exception e) {
			dtr = new OrderInfo4json();
			dtr.msg = "请求服务器异常"+e.getMessage();
			e.printStackTrace();
		}
		return dtr;
	}

	/**
	 * Uses a different API root than the other methods. All four values go unencoded into the
	 * query string of a form POST that has no body fields.
	 */
	public FlowRes4Json getFlowStatus(String AppType, String IMEI, String mobile,
			String code) {
		String url = "http://203.0.113.10/mhealthApi/rest/appInterface/appFlow?appType=%s&IMEI=%s&mobile=%s&code=%s";
		url = String.format(url, AppType, IMEI, mobile, code);
		LogMe.d("URL", url);
		FlowRes4Json frs = null;
		try {
			String result = RequestUtil.postForm(url, null, false);
			LogMe.d("json", result);
			Gson g = new Gson();
			frs = g.fromJson(result,
					new TypeToken<FlowRes4Json>() {
					}.getType());
			if (frs == null){
				frs = new FlowRes4Json();
				frs.msg = "请求服务器异常";
			}
		} catch (Exception e) {
			frs = new FlowRes4Json();
			frs.msg = "请求服务器异常，"+e.getMessage();
			e.printStackTrace();
		}
		return frs;
	}

}
