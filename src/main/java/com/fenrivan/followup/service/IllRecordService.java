/*
 * Wraps the server's follow-up endpoints (healing records, disease courses, forms, follow-up
 * plans, medicine sync and phone logs) behind one lazily created singleton. Each method follows
 * the same path: it builds a URL from its arguments, sends a blocking GET or JSON POST through
 * RequestUtil, and uses Gson to parse the reply into a response type. Most methods never return
 * null. An empty parse result or any exception is turned into a failure object whose msg the UI
 * can show. getTodayCourseData is the one exception: it returns null when there is no record.
 */
package com.fenrivan.followup.service;

import android.util.Log;

import com.fenrivan.followup.entity.AddPlanMul;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.CourseForm;
import com.fenrivan.followup.entity.CourseList4Json;
import com.fenrivan.followup.entity.CourseNameKey1;
import com.fenrivan.followup.entity.CourseNameKey2;
import com.fenrivan.followup.entity.CourseSave;
import com.fenrivan.followup.entity.FindCourse4Json;
import com.fenrivan.followup.entity.FindCourseForm4Json;
import com.fenrivan.followup.entity.GetForms4Json;
import com.fenrivan.followup.entity.HealPlan4Json;
import com.fenrivan.followup.entity.HealingInfo4Json;
import com.fenrivan.followup.entity.HealingList4Json;
import com.fenrivan.followup.entity.HealingListNew4Json;
import com.fenrivan.followup.entity.Plans4Json;
import com.fenrivan.followup.entity.SynMedicine4Json;
import com.fenrivan.followup.entity.TeamInfo4Json;
import com.fenrivan.followup.entity.TodayCourseData;
import com.fenrivan.followup.entity.user.TodayCourseDataBig;
import com.fenrivan.followup.entity.user.UserHealingList4Json;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 档案服务类
 */
public class IllRecordService {

	/**
	 * The single shared instance. It stays null until the first getInstance call and is never
	 * reset, so every caller shares one object. The class keeps no other state, so calls need no
	 * particular order.
	 */
	private static IllRecordService diseaseService;
	
	/**
	 * The private constructor forces every caller through getInstance, which keeps the
	 * single-instance rule.
	 */
	private IllRecordService(){}
	
	/**
	 * Synchronized so that two threads racing on the first call cannot each see null and build two
	 * instances. Every later call pays for the lock, but it only reads the field.
	 */
	public static synchronized IllRecordService getInstance(){
		if(diseaseService == null){
			diseaseService = new IllRecordService();
		}
		return diseaseService;
	}

	public UserHealingList4Json getUserHealing(String userid) {
		// Plain concatenation does no URL encoding, and a null userid becomes the literal text
		// "null" in the path. Callers must pass an id that is already safe for a path segment.
		String url = "http://203.0.113.1/hcsm/dhccApi/healing/userGetHealing/"+userid;
		UserHealingList4Json data;
		try {
			// This is a blocking network call, so it must run off the main thread. Any exception
			// it throws, including a Gson parse error below, lands in the catch block rather than
			// reaching the caller.
			String json = RequestUtil.getRequest(url, true);
			Log.d("msg", json);
			Gson g = new Gson();
			// An anonymous TypeToken of a non-generic type has the same effect as passing
			// UserHealingList4Json.class; this pattern repeats in every method below.
			data = g.fromJson(json, new TypeToken<UserHealingList4Json>() {
			}.getType());
			// Covers a reply that parses to nothing. The caller then gets a failure object instead
			// of null, so the UI code can read msg without a null check.
			if (data == null) {
				data = new UserHealingList4Json(false,"系统异常！");
			}
		} catch (Exception ex) {
			// The constructor's message is overwritten right away. A network or parse failure
			// therefore shows "请求服务器异常！", while an empty reply keeps "系统异常！", and the two causes
			// can be told apart by msg.
			data = new UserHealingList4Json(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	public HealingList4Json getHealing(String dossierId) {
		// Same flow as getUserHealing, but the path segment is a dossier id and the reply is a
		// HealingList4Json.
		String url = "http://203.0.113.1/hcsm/dhccApi/healing/getHealing/"+dossierId;
		HealingList4Json data;
		try {
			String json = RequestUtil.getRequest(url, true);
			Log.d("msg", json);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<HealingList4Json>() {
			}.getType());
			if (data == null) {
				data = new HealingList4Json(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new HealingList4Json(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
		
	}
	public HealingListNew4Json getHealingNew(String dossierId) {
		// Uses the getHealingList endpoint rather than getHealing, and the reply is parsed into
		// the separate HealingListNew4Json type. The error handling is the same as in getHealing.
		String url = "http://203.0.113.1/hcsm/dhccApi/healing/getHealingList/"+dossierId;
		HealingListNew4Json data;
		try {
			String json = RequestUtil.getRequest(url, true);
			Log.d("msg", json);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<HealingListNew4Json>() {
			}.getType());
			if (data == null) {
				data = new HealingListNew4Json(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new HealingListNew4Json(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
		
	}
	public FindCourse4Json findCourse(String CourseId) {
		// This endpoint sits under the hjklApi rest path, not the hcsm dhccApi path used by most
		// methods here.
		String url = "http://203.0.113.1/hjklApi/rest/diseaseCourse/getDCInfo/"+CourseId;
		FindCourse4Json data;
		try {
			String json = RequestUtil.getRequest(url, true);
			Log.d("msg", json);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<FindCourse4Json>() {
			}.getType());
			if (data == null) {
				data = new FindCourse4Json(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new FindCourse4Json(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	
	public BaseBeanMy submitCourse(CourseSave courseSave) {
		Gson g = new Gson();
		// The whole CourseSave object is serialized as the POST body, so the server receives every
		// non-null field Gson finds on it.
		String j = g.toJson(courseSave);
		BaseBeanMy b4j;
		try {
			String json = RequestUtil.postJson("http://203.0.113.1/hcsm/dhccApi/dossierCourse/saveCourse", j);
			// Concatenating with "" turns a null reply into the text "null" before it is logged.
			Log.d("msg", ""+json);
			Gson gson = new Gson();
			b4j = gson.fromJson(json, new TypeToken<BaseBeanMy>() {
			}.getType());
			if (b4j==null){
				// BaseBeanMy is built with its no-arg constructor here, not the (flag, message)
				// one used elsewhere. Only msg is set, so the success flag keeps whatever default
				// the class gives it.
				b4j = new BaseBeanMy();
				b4j.msg = "信息提交操作失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			b4j = new BaseBeanMy();
			b4j.msg = "信息提交操作失败!";
		}
		return b4j;
	}
	
	public BaseBeanMy deletePlan(String planId) {
		// The delete is sent as a GET with the id in the path. deleteHealing, deleteForm and
		// deleteCaseProcess follow the same pattern with their own endpoints.
		String url = "http://203.0.113.1/hcsm/dhccApi/plan/deletePlan/"+planId;
		BaseBeanMy data;
		try {
			String json = RequestUtil.getRequest(url, true);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<BaseBeanMy>() {
			}.getType());
			if (data == null) {
				data = new BaseBeanMy(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new BaseBeanMy(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	public BaseBeanMy deleteHealing(String healId) {
		String url = "http://203.0.113.1/hcsm/dhccApi/healing/deleteHealing/"+healId;
		BaseBeanMy data;
		try {
			String json = RequestUtil.getRequest(url, true);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<BaseBeanMy>() {
			}.getType());
			if (data == null) {
				data = new BaseBeanMy(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new BaseBeanMy(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	public BaseBeanMy deleteForm(String formId) {
		String url = "http://203.0.113.1/hcsm/dhccApi/csmForm/deleteForm/"+formId;
		BaseBeanMy data;
		try {
			String json = RequestUtil.getRequest(url, true);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<BaseBeanMy>() {
			}.getType());
			if (data == null) {
				data = new BaseBeanMy(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new BaseBeanMy(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	public Plans4Json findDossierPlan(String healId,String userType) {
		// healId fills the path and userType fills a query parameter. For example, healId "h1" and
		// userType "2" give .../findHealPlan/h1?userType=2. Neither value is encoded.
		String strFormat =  "http://203.0.113.1/hcsm/dhccApi/plan/findHealPlan/%s?userType=%s";
		String url = String.format(strFormat,healId,userType);
		Log.d("msg",url);
		Plans4Json data;
		try {
			String json = RequestUtil.getRequest(url, true);
			Log.d("msg",json);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<Plans4Json>() {
			}.getType());
			if (data == null) {
				data = new Plans4Json(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new Plans4Json(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	public HealingInfo4Json getHealingInfo(String dossierId,String healId) {
		// The order of the arguments matters: dossierId comes first and healId second. Swapping
		// them still builds a valid URL but asks for a different record.
		String urlFormat= "http://203.0.113.1/hcsm/dhccApi/healing/getHealingInfo/%s/%s";
		String url = String.format(urlFormat, dossierId,healId);
		HealingInfo4Json data;
		try {
			String json = RequestUtil.getRequest(url, true);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<HealingInfo4Json>() {
			}.getType());
			if (data == null) {
				data = new HealingInfo4Json(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new HealingInfo4Json(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	
	public TeamInfo4Json getTeamInfo(String doctId) {
		String urlFormat= "http://203.0.113.1/hcsm/dhccApi/dossier/findTeamList/%s";
		// The doctor id is the only path segment; the reply is parsed into TeamInfo4Json.
		String url = String.format(urlFormat, doctId);
		TeamInfo4Json data;
		try {
			String json = RequestUtil.getRequest(url, true);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<TeamInfo4Json>() {
			}.getType());
			if (data == null) {
				data = new TeamInfo4Json(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new TeamInfo4Json(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	public BaseBeanMy deleteCaseProcess(String courseId) {
		// Deletes a disease course through the dossierCourse endpoint with a GET. The reply
		// handling is the same as in the other delete methods.
		String url = "http://203.0.113.1/hcsm/dhccApi/dossierCourse/deleteCourse/"+courseId;
		BaseBeanMy data;
		try {
			String json = RequestUtil.getRequest(url, true);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<BaseBeanMy>() {
			}.getType());
			if (data == null) {
				data = new BaseBeanMy(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new BaseBeanMy(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	public FindCourseForm4Json findCourseForm(String healingId,String CourseId) {
		// healingId goes in the path and CourseId goes in the courseId query parameter. A null
		// CourseId still sends courseId=null, not an empty parameter.
		String url = "http://203.0.113.1/hcsm/dhccApi/csmForm/findCourseForm/"+healingId+ "?courseId=" + CourseId;
		FindCourseForm4Json data;
		try {
			String json = RequestUtil.getRequest(url, true);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<FindCourseForm4Json>() {
			}.getType());
			if (data == null) {
				data = new FindCourseForm4Json(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new FindCourseForm4Json(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	
	public GetForms4Json getFormsByHealingId(String healingId) {
		String url = "http://203.0.113.1/hcsm/dhccApi/csmForm/getFormsByHealingId/"+healingId;
		// The URL is logged before the request so a failing call can be matched to what was sent.
		LogUtils.i(url);
		GetForms4Json data;
		try {
			String json = RequestUtil.getRequest(url, true);
			LogUtils.i(json);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<GetForms4Json>() {
			}.getType());
			if (data == null) {
				data = new GetForms4Json(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new GetForms4Json(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	
	public CourseForm getCourseFormsByHealingId(String healingId) {
		String urlFormat = "http://203.0.113.1/hcsm/dhccApi/dossierCourse/getCourseForm/%s";
		String url = String.format(urlFormat, healingId);
		CourseForm data;
		try {
			// This lookup uses POST with an empty body, not GET.
			String json = RequestUtil.postJson(url, "");
			LogUtils.i(json);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<CourseForm>() {
			}.getType());
			if (data == null) {
				// CourseForm is built with no arguments and gets only a message, without the
				// trailing "！" used in the other methods. Any success flag it has keeps its
				// default.
				data = new CourseForm();
				data.msg = "系统异常";
			}
		} catch (Exception ex) {
			data = new CourseForm();
			data.msg = "请求服务器异常";
			ex.printStackTrace();
		}
		return data;
	}
	
	/**
	 * 获取SOAP中的S
	 */
	public CourseNameKey1 getFirstCourseNameKey(String commonTypeId) {
		// The same endpoint serves getSecondCourseNameKey. Only the second path segment differs.
		String urlFormat = "http://203.0.113.1/hcsm/dhccApi/dossierCourse/findCourseNameKey/%s/%s";

		// The fixed "1" picks the first key set. For example, commonTypeId "t5" gives
		// .../findCourseNameKey/t5/1.
		String url = String.format(urlFormat, commonTypeId,"1");
		CourseNameKey1 data;
		try {
			Log.d("msg", url);
			String json = RequestUtil.getRequest(url, true);
			Log.d("msg", json);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<CourseNameKey1>() {
			}.getType());
			if (data == null) {
				data = new CourseNameKey1(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new CourseNameKey1(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	
	/**
	 * 获取SOAP中的O
	 */
	public CourseNameKey2 getSecondCourseNameKey(String commonTypeId){
		
		String urlFormat = "http://203.0.113.1/hcsm/dhccApi/dossierCourse/findCourseNameKey/%s/%s";

		// The fixed "2" picks the second key set from the same endpoint, parsed into
		// CourseNameKey2 instead of CourseNameKey1.
		String url = String.format(urlFormat, commonTypeId,"2");
		CourseNameKey2 data;
		try {
			Log.d("msg", url);
			String json = RequestUtil.getRequest(url, true);
			Log.d("msg", json);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<CourseNameKey2>() {
			}.getType());
			if (data == null) {
				data = new CourseNameKey2(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new CourseNameKey2(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	
	/**
	 * /dhccApi/dossierCourse/synHisMedicineByHealingId/{healingId}
	 * 一体机同步his用药记录
	 */
	public SynMedicine4Json synHisMedicineByHealingId(String healingId) {
		String urlFormat = "http://203.0.113.1/hcsm/dhccApi/dossierCourse/synHisMedicineByHealingId/%s";
		String url = String.format(urlFormat, healingId);
		LogUtils.i(url);
		SynMedicine4Json data;
		try {
			String json = RequestUtil.getRequest(url, true);
			LogUtils.i(json);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<SynMedicine4Json>() {
			}.getType());
			if (data == null) {
				// SynMedicine4Json is filled by hand because it is built with no arguments. Its
				// success field is a String, so failure is marked with "false" as text, and
				// callers must compare strings rather than test a boolean.
				data = new SynMedicine4Json();
				data.success = "false";
				data.msg = "请求服务器异常！";
			}
		} catch (Exception ex) {
			// Unlike most methods, an empty reply and an exception both give "请求服务器异常！", so msg
			// cannot tell the two causes apart here.
			data = new SynMedicine4Json();
			data.success = "false";
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	
	/**
	 * 疾病个案列表
	 * 
	 * @param doctorId
	 *            医生账户
	 */
	public CourseList4Json findCourseListByHealing(String doctorId,String dosserId,String healingId) {
		// All three ids are path segments in the order doctor, dossier, healing. The fixed
		// version=2 query parameter is sent on every call.
		String urlFormat = "http://203.0.113.1/hjklApi/rest/diseaseCourse/listDiseaseCourses/%s/%s/%s?version=2";
		String url = String.format(urlFormat, doctorId,dosserId,healingId);
		LogUtils.i(url);
		CourseList4Json data;
		try {
			String json = RequestUtil.getRequest(url, true);
			LogUtils.i(json);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<CourseList4Json>() {
			}.getType());
			if (data == null) {
				data = new CourseList4Json(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new CourseList4Json(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	/**
	 * 获得随访计划首页头部内容
	 */
	public HealPlan4Json findHealPlanIndex(String healingId) {
		// The trailing 0 is the only difference from findAllHealPlan, which sends 1 to the same
		// getHealingPlans endpoint. Both parse into HealPlan4Json.
		String urlFormat = "http://203.0.113.1/hjklApi/rest/csmPlan/getHealingPlans/%s/0";
		String url = String.format(urlFormat, healingId);
		HealPlan4Json data;
		try {
			String json = RequestUtil.getRequest(url, true);
			LogUtils.i(json);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<HealPlan4Json>() {
			}.getType());
			if (data == null) {
				data = new HealPlan4Json(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new HealPlan4Json(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	/**
	 * 获取随访计划列表内容
	 */
	public HealPlan4Json findAllHealPlan(String healingId) {
		// Ends in 1 where findHealPlanIndex ends in 0. This one also logs its URL before sending.
		String urlFormat = "http://203.0.113.1/hjklApi/rest/csmPlan/getHealingPlans/%s/1";
		String url = String.format(urlFormat, healingId);
		LogUtils.i(url);
		HealPlan4Json data;
		try {
			String json = RequestUtil.getRequest(url, true);
			LogUtils.i(json);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<HealPlan4Json>() {
			}.getType());
			if (data == null) {
				data = new HealPlan4Json(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new HealPlan4Json(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	
	/**
	 * 新增随访计划
	 */
	public BaseBeanMy addNewPlan(String healingId,String formId,String date) {
		String urlFormat = "http://203.0.113.1/hcsm/dhccApi/plan/addPlan/%s/%s/%s";
		// date goes into the path unchanged, so its format must already match what the server
		// expects. It must also contain no slash, or it would split into extra path segments.
		String url = String.format(urlFormat, healingId, formId,date);
		BaseBeanMy data;
		try {
			// A POST with an empty body; all the data travels in the URL.
			String json = RequestUtil.postJson(url, "");
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<BaseBeanMy>() {
			}.getType());
			if (data == null) {
				data = new BaseBeanMy(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new BaseBeanMy(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	/**
	 * 批量上传新增计划
	 */
	public BaseBeanMy addNewPlanMul(List<AddPlanMul> apm) {
		Gson gs = new Gson();
		// The list is serialized as a JSON array of AddPlanMul objects and sent in a single
		// request. An empty list is still posted, as [].
		String j = gs.toJson(apm);
		LogUtils.i(j);
		String url = "http://203.0.113.1/hcsm/dhccApi/plan/addPlansForApp";
		BaseBeanMy data;
		try {
			String json = RequestUtil.postJson(url, j);
			LogUtils.i(json);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<BaseBeanMy>() {
			}.getType());
			if (data == null) {
				data = new BaseBeanMy(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new BaseBeanMy(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	/**
	 * 修改随访计划时间
	 */
	public BaseBeanMy modifyPlanDate(String planId,String date) {
		String urlFormat = "http://203.0.113.1/hcsm/dhccApi/plan/modifyPlanDate/%s/%s";
		// Like addNewPlan, the new date is a raw path segment posted with an empty body.
		String url = String.format(urlFormat, planId, date);
		BaseBeanMy data;
		try {
			String json = RequestUtil.postJson(url, "");
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<BaseBeanMy>() {
			}.getType());
			if (data == null) {
				data = new BaseBeanMy(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new BaseBeanMy(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	/***
	 * 新增拨打网络电话记录
	 */
	public BaseBeanMy savePhoneLog(String doctorId,String netPhoneId,String time) {
		String urlFormat = "http://203.0.113.1/hcsm/dhccApi/login/savePhoneLog/%s/%s/%s";
		String url = String.format(urlFormat, doctorId, netPhoneId,time);
		BaseBeanMy data;
		try {
			// Even though it records a log entry, this call uses GET, with doctor, phone id and
			// time all in the path.
			String json = RequestUtil.getRequest(url, true);
			Gson g = new Gson();
			data = g.fromJson(json, new TypeToken<BaseBeanMy>() {
			}.getType());
			if (data == null) {
				data = new BaseBeanMy(false,"系统异常！");
			}
		} catch (Exception ex) {
			data = new BaseBeanMy(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}
	
	/**
	 * 取分页数据中的第一条当日病程记录，无记录时返回null
	 */
	public TodayCourseData getTodayCourseData(String cardNumer, String beginTime,
                                              String endTime) {
		String urlFormat = "http://203.0.113.1/hjklApi/rest/diseaseCourse/getTodayEmrDossierInfo/%s/%s/%s";

		String url = String.format(urlFormat, cardNumer,beginTime,endTime);
		// Starts as null, so when no records come back the method returns null and not a failure
		// object. Callers must check for null as well as for a failed result.
		TodayCourseData data = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			Gson g = new Gson();
			// The reply is parsed in two stages. First comes the outer wrapper here; then the next
			// line parses its data.pageData a second time into a list.
			TodayCourseDataBig todayCourseDataBig = g.fromJson(json,new TypeToken<TodayCourseDataBig>() {}.getType());
			// If the outer parse gave null, or its data is null, reading data.pageData throws.
			// That lands in the catch block, so a broken wrapper is reported as a server error,
			// not as "no record".
			List<TodayCourseData> todayCourseDataList = g.fromJson(todayCourseDataBig.data.pageData,new TypeToken<List<TodayCourseData>>() {}.getType());
			// Only the first entry is kept. A page of three records returns the first one, and an
			// empty or null list leaves data at null.
			if (todayCourseDataList != null && todayCourseDataList.size() >0)
				data= todayCourseDataList.get(0);
		} catch (Exception ex) {
			// The failure path returns a real object, while the no-record path returns null, so
			// the two outcomes are told apart by null versus a set msg.
			data = new TodayCourseData(false,"系统异常！");
			data.msg = "请求服务器异常！";
			ex.printStackTrace();
		}
		return data;
	}

}
