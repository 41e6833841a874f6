/*
 * Wraps account, verification, hospital lookup and earnings calls in HTTP requests made through
 * RequestUtil, then maps each JSON reply onto an entity class with Gson. Each method builds its
 * URL from a fixed host and the caller's values, sends it with getRequest, postForm or postJson,
 * and deserializes the reply. Most methods replace a missing reply or a caught exception with an
 * entity carrying a failure message, so callers check the returned object rather than catch.
 * userRegister(phone, psw, teminalId) is the exception: it rethrows. One shared instance comes
 * from getInstance, and no request state is kept between calls, so methods can run in any order.
 */
package com.fenrivan.followup.service;

import android.net.Uri;
import android.util.Log;

import com.ConstICare;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.CheckDoctIsApproRes4Json;
import com.fenrivan.followup.entity.CheckPhoneRes4Json;
import com.fenrivan.followup.entity.Complainment;
import com.fenrivan.followup.entity.DoctorJobTitle;
import com.fenrivan.followup.entity.DoctorTitle;
import com.fenrivan.followup.entity.Hospital4json;
import com.fenrivan.followup.entity.PhoneValidate;
import com.fenrivan.followup.entity.SimpleBean;
import com.fenrivan.followup.entity.UserRec;
import com.fenrivan.followup.entity.Version;
import com.fenrivan.followup.entity.user.DoctBalance4json;
import com.fenrivan.followup.entity.user.FeedBackParam;
import com.fenrivan.followup.entity.user.IncomeDetail4json;
import com.fenrivan.followup.entity.user.IssuingRecords4json;
import com.fenrivan.followup.entity.user.UserInfo4Json;
import com.fenrivan.followup.util.LogMe;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.SocketTimeoutException;

public class UserService {

	/**
	 * Lazily created shared instance. It has the same name as the class, so inside getInstance the
	 * bare name UserService refers to this field, not the type.
	 */
	private static UserService UserService;

	/**
	 * Private so the only way to get an instance is getInstance.
	 */
	private UserService() {
	}

	/**
	 * synchronized so two threads making the first call together cannot each create an instance.
	 * After the first call, every caller receives the same object.
	 */
	public static synchronized UserService getInstance() {

		if (UserService == null) {
			UserService = new UserService();
		}

		return UserService;
	}

	/**
	 * 验证手机号码
	 * 
	 * @param strValue
	 * @return
	 */
	public boolean validateCode(String strValue) {

		BaseBeanMy sbean = null;
		// strValue is appended directly after validate with no separator, so the caller must
		// supply whatever path or query text follows it.
		String url = "http://203.0.113.10/hjklApi/rest/sms/validate" + strValue;
		Log.d("URL", url);
		try {
			String result = RequestUtil.getRequest(url, true);
			Log.d("result", result);
			Gson g = new Gson();
			// For a non-generic class the TypeToken gives the same Type as the class literal. Gson
			// returns null for an empty reply, which is why the null check follows.
			sbean = g.fromJson(result, new TypeToken<BaseBeanMy>() {
			}.getType());
			if (sbean == null) {
				sbean = new BaseBeanMy();
				sbean.setMsg("请求服务器异常");
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (sbean == null) {
				sbean = new BaseBeanMy();
				sbean.setMsg("请求服务器异常");

			}
		} finally {
			if (sbean == null) {
				sbean = new BaseBeanMy();
				sbean.setMsg("请求服务器异常");

			}
		}
		// The three null checks (after parsing, in catch, in finally) guarantee sbean is non-null
		// here, so isSuccess cannot throw. A fallback bean has only its message set, so its
		// success flag is whatever BaseBeanMy holds by default.
		return sbean.isSuccess();
	}

	/**
	 * 提交投诉信息
	 * 
	 * @param b
	 * @return
	 */
	public BaseBeanMy submitComplaint(Complainment b) {
		BaseBeanMy b4j;

		Gson g = new Gson();
		// Serializes the whole Complainment with Gson's default field mapping and sends it as the
		// JSON request body.
		String j = g.toJson(b);
		try {
			String json = RequestUtil.postJson(
					"http://203.0.113.10/hcsm/dhccApi/complaint/saveComp", j);
			Gson gson = new Gson();
			b4j = gson.fromJson(json, new TypeToken<BaseBeanMy>() {
			}.getType());
			if (b4j == null) {
				b4j = new BaseBeanMy();
				b4j.msg = "操作失败!";

			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a malformed reply that Gson rejects, is turned into a fresh
			// bean carrying only a failure message.
			b4j = new BaseBeanMy();
			b4j.msg = "操作失败!";
		}
		return b4j;
	}

	/**
	 * 检查手机号码是否存在
	 * 
	 * @param phone
	 * @return
	 */
	public CheckPhoneRes4Json checkPhoneIsExist(String phone) {
		CheckPhoneRes4Json sbean = null;
		// The phone number is a path segment and the userType=1 query value is fixed for every
		// call.
		String url = "http://203.0.113.10/mhealth/dhccApi/user/isRegister/"
				+ phone + "?userType=1";
		LogUtils.i(url);
		try {
			String result = RequestUtil.getRequest(url, true);
			LogUtils.i(result);
			Gson g = new Gson();
			sbean = g.fromJson(result, new TypeToken<CheckPhoneRes4Json>() {
			}.getType());
			if (sbean == null) {
				// The two-argument constructor marks the result as failed explicitly, so callers
				// can rely on its success flag as well as its message.
				sbean = new CheckPhoneRes4Json(false, "请求服务器异常");

			}

		} catch (Exception e) {
			e.printStackTrace();
			if (sbean == null) {
				sbean = new CheckPhoneRes4Json(false, "请求服务器异常");

			}
		} finally {
			if (sbean == null) {
				sbean = new CheckPhoneRes4Json(false, "请求服务器异常");

			}
		}
		return sbean;
	}

	/**
	 * 修改密码
	 * 
	 * @param doctorId
	 * @param old_pwd
	 * @param newPwd
	 * @return
	 */
	public BaseBeanMy updatePsw(String doctorId, String old_pwd, String newPwd) {
		// Uri.encode percent-encodes reserved characters so each password stays one path segment.
		// For example, a/b is sent as a%2Fb rather than splitting the path. doctorId is inserted
		// unencoded.
		String cmd = "mhealth/dhccApi/user/update/2/" + doctorId + "/"
				+ Uri.encode(old_pwd) + "/" + Uri.encode(newPwd);
		String url = "http://203.0.113.10/" + cmd;
		BaseBeanMy ret;
		try {
			// All data travels in the URL path, so no form parameters are passed.
			String json = RequestUtil.postForm(url, null, true);
			LogMe.d("json", json);
			Gson g = new Gson();
			ret = g.fromJson(json, new TypeToken<BaseBeanMy>() {
			}.getType());
		} catch (Exception e) {
			// Only the exception path sets success to false explicitly.
			ret = new BaseBeanMy();
			ret.msg = "访问服务器异常，操作失败!";
			ret.success = false;
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * 修改密码
	 * 
	 * @param doctorId
	 * @param old_pwd
	 * @param newPwd
	 * @return
	 */
	public BaseBeanMy updateUserPsw(String doctorId, String old_pwd, String newPwd) {
		// Builds exactly the same request as updatePsw, so the two methods return the same result
		// for the same arguments.
		String cmd = "mhealth/dhccApi/user/update/2/" + doctorId + "/"
				+ Uri.encode(old_pwd) + "/" + Uri.encode(newPwd);
		String url = "http://203.0.113.10/" + cmd;
		BaseBeanMy ret;
		try {
			String json = RequestUtil.postForm(url, null, true);
			LogMe.d("json", json);
			Gson g = new Gson();
			ret = g.fromJson(json, new TypeToken<BaseBeanMy>() {
			}.getType());
		} catch (Exception e) {
			ret = new BaseBeanMy();
			ret.msg = "访问服务器异常，操作失败!";
			ret.success = false;
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 验证手机号是否存在
	 * 
	 * @param phoneNo
	 * @return
	 */
	public PhoneValidate phoneValidate(String phoneNo) {
		PhoneValidate phonevalidate = null;
		String url = "http://203.0.113.10/mhealth/dhccApi/user/validUser/2/"
				+ phoneNo;
		LogMe.d("URL", url);

		try {
			String json = RequestUtil.getRequest(url, true);
			LogMe.d("json", json);

			Gson g = new Gson();
			phonevalidate = g.fromJson(json, new TypeToken<PhoneValidate>() {
			}.getType());

		} catch (Exception e) {
			e.printStackTrace();
		}
		// A single check after the try covers both an empty reply and a caught exception.
		if (phonevalidate == null) {
			phonevalidate = new PhoneValidate();
			phonevalidate.setSuccess(false);
			phonevalidate.setMsg("请求失败");
		}
		return phonevalidate;
	}

	/**
	 * 找到密码
	 * 
	 * @param phoneNo
	 * @return
	 */
	public SimpleBean findPass(String phoneNo, String newPwd, String veriCode) {
		SimpleBean sb = null;
		// Only newPwd is percent-encoded. phoneNo and veriCode are inserted as they are, and
		// uType=1 is fixed.
		String url = "http://203.0.113.10/mhealth/dhccApi/user/updatePwdByVeriCode/"
				+ phoneNo + "/" + Uri.encode(newPwd) + "/" + veriCode + "?uType=1";

		try {
			String json = RequestUtil.postForm(url, null, true);
			LogMe.d("json", json);

			Gson g = new Gson();
			sb = g.fromJson(json, new TypeToken<SimpleBean>() {
			}.getType());

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (sb == null) {
			sb = new SimpleBean();
			sb.setSuccess(false);
			sb.setMsg("请求失败");
		}
		return sb;
	}

	/**
	 * 发送验证码
	 * 
	 * @param strValue
	 * @return
	 */
	public SimpleBean sendCms(String strValue) {

		SimpleBean sbean = null;
		// strValue becomes the final path segment of the send-code request.
		String url = "http://203.0.113.10/hjklApi/rest/sms/sendSmsCode/"
				+ strValue;
		LogMe.d("URL", url);
		try {
			String result = RequestUtil.getRequest(url, true);
			LogMe.d("result", result);
			Gson g = new Gson();
			sbean = g.fromJson(result, new TypeToken<SimpleBean>() {
			}.getType());
			if (sbean == null) {
				sbean = new SimpleBean();
				sbean.setMsg("请求服务器异常");
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (sbean == null) {
				sbean = new SimpleBean();
				sbean.setMsg("请求服务器异常");

			}
		} finally {
			if (sbean == null) {
				sbean = new SimpleBean();
				sbean.setMsg("请求服务器异常");

			}
		}
		return sbean;
	}

	/**
	 * 修改手机号
	 * 
	 * @param userId
	 * @param mPhone
	 * @return
	 */
	public BaseBeanMy changePhone(String userId, String mPhone) {

		BaseBeanMy sbean = null;
		String url = "http://203.0.113.10/mhealth/dhccApi/user/tel/2/%s/%s";
		// The %s placeholders are filled in order. For example, userId 7 and mPhone 555 give a
		// path ending tel/2/7/555, and a null argument is written as the text null.
		url = String.format(url, userId, mPhone);
		LogMe.d("URL", url);
		try {
			String result = RequestUtil.postForm(url, null, true);
			LogMe.d("result", result);
			Gson g = new Gson();
			sbean = g.fromJson(result, new TypeToken<BaseBeanMy>() {
			}.getType());
			if (sbean == null) {
				sbean = new BaseBeanMy();
				sbean.setMsg("请求服务器异常");

			}

		} catch (Exception e) {
			e.printStackTrace();
			if (sbean == null) {
				sbean = new BaseBeanMy();
				sbean.setMsg("请求服务器异常");

			}
		} finally {
			if (sbean == null) {
				sbean = new BaseBeanMy();
				sbean.setMsg("请求服务器异常");

			}
		}
		return sbean;
	}

	/**
	 * 用户注册
	 * 
	 * @param strValue
	 */

	public UserInfo4Json userRegister(String strValue) {
		// The whole registration payload is appended to the path without encoding, so the caller
		// must pass it already in URL-safe form.
		String url = "http://203.0.113.10/mhealth/dhccApi/doctor/register/"
				+ strValue;
		LogUtils.i(url);
		UserInfo4Json userInfo4j;
		try {
			String result = RequestUtil.postForm(url, null, true);
			LogUtils.i(result);
			Gson g = new Gson();
			userInfo4j = g.fromJson(result, new TypeToken<UserInfo4Json>() {
			}.getType());

		} catch (SocketTimeoutException E) {
			userInfo4j = new UserInfo4Json();
			userInfo4j.msg = "请求服务器超时！";
		} catch (Exception e) {
			userInfo4j = new UserInfo4Json();
			userInfo4j.msg = "请求服务器异常" + e.getMessage();
			e.printStackTrace();
		}
		return userInfo4j;

	}

	public UserRec userRegister(String phone, String psw, String teminalId)
			throws Exception {

		String url = "http://203.0.113.10/mhealth/dhccApi/user/register/%s/%s/%s?utype=0";
		// Only psw is percent-encoded. phone and teminalId are inserted raw, and utype=0 is fixed
		// in the template.
		String s = String.format(url, phone, Uri.encode(psw), teminalId);

		UserRec u;
		try {
			String result = RequestUtil.postForm(s, null, true);
			LogMe.d("result", result);
			Gson g = new Gson();
			u = g.fromJson(result, new TypeToken<UserRec>() {
			}.getType());

		} catch (Exception e) {
			// Callers must catch this. Only the cause's message is carried into the new Exception,
			// so the original stack trace is printed nowhere.
			throw new Exception("请求服务器异常" + e.getMessage());
		}
		// Unlike a failed request, an empty reply does not throw; it yields a UserRec with a
		// failure message.
		if (u == null) {
			u = new UserRec();
			u.msg = "请求服务器异常!";
		}

		return u;
	}

	/**
	 * Static and free of instance state, so it can be called without getInstance.
	 */
	public static Version findVersion() {
		Version sbean = null;
		String url = "http://203.0.113.10/mhealth/dhccApi/version/findVersion/2";
		Log.d("URL", url);
		try {
			String result = RequestUtil.getRequest(url, true);
			Log.d("result", result);
			Gson g = new Gson();
			sbean = g.fromJson(result, new TypeToken<Version>() {
			}.getType());
			if (sbean == null) {
				sbean = new Version();
				// The fallback sets success to false explicitly, and the same fallback is repeated
				// in catch and finally so sbean is never null at the return.
				sbean.setSuccess(false);
				sbean.setMsg("请求服务器异常");

			}

		} catch (Exception e) {
			e.printStackTrace();
			if (sbean == null) {
				sbean = new Version();
				sbean.setSuccess(false);
				sbean.setMsg("请求服务器异常");

			}
		} finally {
			if (sbean == null) {
				sbean = new Version();
				sbean.setSuccess(false);
				sbean.setMsg("请求服务器异常");

			}
		}
		return sbean;

	}

	// 检查医生的审核状态
	public CheckDoctIsApproRes4Json checkisApproved(String doctId) {
		// doctId is appended unencoded as the last path segment.
		String url = "http://203.0.113.10/mhealth/dhccApi/doctor/getDisabled/"
				+ doctId;
		Log.d("URL", url);
		CheckDoctIsApproRes4Json sbean;
		try {
			String result = RequestUtil.getRequest(url, true);
			Log.d("result", result);
			Gson g = new Gson();
			sbean = g.fromJson(result,
					new TypeToken<CheckDoctIsApproRes4Json>() {
					}.getType());
		} catch (SocketTimeoutException E) {
			sbean = new CheckDoctIsApproRes4Json();
			sbean.msg = "请求服务器超时！";
		} catch (Exception e) {
			sbean = new CheckDoctIsApproRes4Json();
			sbean.msg = "请求服务器异常" + e.getMessage();
			e.printStackTrace();
		}
		return sbean;

	}

	/**
	 * 条件查询医院
	 * 
	 * @param provinceId
	 * @param cityId
	 * @param hosName
	 * @return
	 */
	public Hospital4json listHospital(String provinceId, String cityId,
			String hosName) {
		Hospital4json sb = null;
		String url = "http://203.0.113.10/mhealth/dhccApi/dict/hospital?provinceId=%s&cityId=%s&hospitalName=%s";
		// Null filters become defaults before formatting. listHospital(null, null, "A B") sends
		// provinceId=1, an empty cityId and hospitalName=A%20B.
		url = String.format(url, provinceId == null ? "1" : provinceId,
				cityId == null ? "" : cityId, hosName == null ? "" : Uri.encode(hosName));
		LogMe.d("URL", url);
		try {
			String json = RequestUtil.getRequest(url, true);
			LogMe.d("json", json);

			Gson g = new Gson();
			sb = g.fromJson(json, new TypeToken<Hospital4json>() {
			}.getType());

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (sb == null) {
			// Reached both when the reply is empty and when an exception was caught, since sb
			// stays null in either case.
			sb = new Hospital4json(false, "请求失败");
		}
		return sb;
	}

	/**
	 * 条件查询医院
	 * 
	 * @param cityName
	 * @param hosName
	 * @return
	 */
	public Hospital4json listHospitals(String cityName, String hosName) {
		Hospital4json sb = null;
		String url = "http://203.0.113.10/mhealth/dhccApi/dict/hospital?cityName=%s&hospitalName=%s";
		// Null cityName and hosName become empty strings, so the query always carries both
		// parameters.
		url = String.format(url, cityName == null ? "" : cityName,
				hosName == null ? "" : Uri.encode(hosName));
		LogMe.d("URL", url);
		try {
			String json = RequestUtil.getRequest(url, true);
			LogMe.d("json", json);

			Gson g = new Gson();
			sb = g.fromJson(json, new TypeToken<Hospital4json>() {
			}.getType());

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (sb == null) {
			sb = new Hospital4json(false, "请求失败");
		}
		return sb;
	}

	/**
	 * 意见反馈上传
	 * 
	 * @param param
	 * @return
	 */
	public BaseBeanMy feedBack(FeedBackParam param) {
		String url = "http://203.0.113.10/mhealth/dhccApi/complaint/saveComp";
		Log.d("url", url);
		BaseBeanMy bbm;
		Gson g = new Gson();
		// One Gson instance serializes the FeedBackParam request and deserializes the reply. The
		// endpoint path is the same as the one submitComplaint posts to.
		String dataJson = g.toJson(param);
		Log.d("dataJson", dataJson);
		try {
			String result = RequestUtil.postJson(url, dataJson);
			bbm = g.fromJson(result, new TypeToken<BaseBeanMy>() {
			}.getType());
			if (bbm == null) {
				bbm = new BaseBeanMy(false, "请求服务器异常");
			}
			// Logged only after parsing succeeds; a parse failure goes straight to the catch.
			Log.d("msg", result);
		} catch (Exception e) {
			bbm = new BaseBeanMy(false, "请求服务器异常");
			e.printStackTrace();
		}
		return bbm;
	}

	/*
	 * 获取当前的余额
	 */
	public DoctBalance4json getDocBalance(String doctId) {
		DoctBalance4json d4j;
		String s = "http://203.0.113.10/mhealth/dhccApi/doc/balance/" + doctId;

		try {
			String result = RequestUtil.getRequest(s, true);
			Gson g = new Gson();
			d4j = g.fromJson(result, new TypeToken<DoctBalance4json>() {
			}.getType());
			// An empty reply sets success to false explicitly, while the timeout and exception
			// fallbacks set only the message.
			if (d4j == null) {
				d4j = new DoctBalance4json();
				d4j.msg = "请求服务器失败！";
				d4j.success = false;
			}
		} catch (SocketTimeoutException E) {
			d4j = new DoctBalance4json();
			d4j.msg = "请求服务器超时！";
		} catch (Exception e) {
			d4j = new DoctBalance4json();
			d4j.msg = "请求服务器异常" + e.getMessage();
			e.printStackTrace();
		}
		return d4j;
	}

	/**
	 * 分页获取发放记录
	 * 
	 * @param doctId
	 * @param pagNo
	 * @param pageSize
	 * @return
	 */
	public IssuingRecords4json getIssuingRecord(String doctId, int pagNo,
			int pageSize) {
		IssuingRecords4json d4j;
		String url = "http://203.0.113.10/mhealth/dhccApi/doc/issuingRecords/%s/%d/%d";
		// %d formats the two ints in decimal. getIssuingRecord("12", 1, 20) yields a path ending
		// issuingRecords/12/1/20.
		url = String.format(url, doctId, pagNo, pageSize);
		LogUtils.i(url);
		try {
			String result = RequestUtil.getRequest(url, true);
			LogUtils.i(result);
			Gson g = new Gson();
			d4j = g.fromJson(result,
					new TypeToken<IssuingRecords4json>() {
					}.getType());

		} catch (SocketTimeoutException E) {
			// The two-argument constructor marks the result as failed along with the message.
			d4j = new IssuingRecords4json(false, " 请求服务器超时！");
		} catch (Exception e) {
			d4j = new IssuingRecords4json(false, "请求服务器异常" + e.getMessage());
			e.printStackTrace();
		}
		return d4j;
	}

	/**
	 * 获取收入明细
	 * 
	 * @param doctId
	 * @param date
	 * @return
	 */
	public IncomeDetail4json getIncomeDetail(String doctId, String date) {
		IncomeDetail4json d4j;
		String url = "http://203.0.113.10/" + ConstICare.API_DOC_INCOME_DETAIL;
		// Formatting happens before the try. If the constant has more format specifiers than the
		// two arguments, MissingFormatArgumentException reaches the caller instead of becoming a
		// failure entity; extra arguments would simply be ignored.
		url = String.format(url, doctId, date);
		LogUtils.i(url);
		try {
			String result = RequestUtil.getRequest(url, true);
			LogUtils.i(result);
			Gson g = new Gson();
			d4j = g.fromJson(result,
					new TypeToken<IncomeDetail4json>() {
					}.getType());

		} catch (SocketTimeoutException E) {
			d4j = new IncomeDetail4json();
			d4j.msg = "请求服务器超时！";
		} catch (Exception e) {
			d4j = new IncomeDetail4json();
			d4j.msg = "请求服务器异常" + e.getMessage();
			e.printStackTrace();
		}
		return d4j;
	}

	/**
	 * 获取医生技术职称
	 * 
	 * @return
	 */
	public DoctorTitle getDoctorTitle() {
		DoctorTitle doctorTitle = null;
		String url = "http://203.0.113.10/hjklApi/rest/doctor/listDoctorTitle";
		LogUtils.i(url);
		try {

			String result = RequestUtil.getRequest(url, true);
			LogUtils.i(result);
			Gson g = new Gson();
			doctorTitle = g.fromJson(result,
					new TypeToken<DoctorTitle>() {
					}.getType());
			if (doctorTitle == null) {
				doctorTitle = new DoctorTitle();
				doctorTitle.msg = "请求服务器异常";

			}

		} catch (Exception e) {
			// Any exception replaces doctorTitle outright, so after try, catch and finally it is
			// never null.
			doctorTitle = new DoctorTitle();
			doctorTitle.msg = "请求服务器异常";
			e.printStackTrace();
		} finally {
			if (doctorTitle == null) {
				doctorTitle = new DoctorTitle();
				doctorTitle.msg = "请求服务器异常";

			}
		}
		return doctorTitle;
	}

	/**
	 * 获取医生的行政职务
	 * 
	 * @return
	 */
	public DoctorJobTitle getDoctorJobTitle() {
		DoctorJobTitle doctorJobTitle = null;
		String url = "http://203.0.113.10/hjklApi/rest/doctor/listAdministrator";
		LogUtils.i(url);
		try {

			String result = RequestUtil.getRequest(url, true);
			LogUtils.i(result);
			Gson g = new Gson();
			doctorJobTitle = g.fromJson(result,
					new TypeToken<DoctorJobTitle>() {
					}.getType());
			if (doctorJobTitle == null) {
				doctorJobTitle = new DoctorJobTitle();
				doctorJobTitle.msg = "请求服务器异常";

			}

		} catch (Exception e) {
			// Same rule as getDoctorTitle: every failure path leaves a non-null result carrying
			// only a message.
			doctorJobTitle = new DoctorJobTitle();
			doctorJobTitle.msg = "请求服务器异常";
			e.printStackTrace();
		} finally {
			if (doctorJobTitle == null) {
				doctorJobTitle = new DoctorJobTitle();
				doctorJobTitle.msg = "请求服务器异常";

			}
		}
		return doctorJobTitle;
	}

	public BaseBeanMy registerJpush(String userId, String deviceId) {
		BaseBeanMy sb = null;
		String url = "http://203.0.113.10/" + ConstICare.API_REGISTER_JPUSH;
		// The user id is prefixed with s before formatting. userId 42 is sent as s42, followed by
		// deviceId in the second placeholder. The formatting sits outside the try, so a format
		// error reaches the caller.
		url = String.format(url, "s" + userId, deviceId);
		LogMe.d("URL", url);
		try {
			String json = RequestUtil.getRequest(url, true, "1");
			LogMe.d("json", json);

			Gson g = new Gson();
			sb = g.fromJson(json, new TypeToken<BaseBeanMy>() {
			}.getType());

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Covers both an empty reply and a caught exception, so the method never returns null.
		if (sb == null) {
			sb = new BaseBeanMy(false, "请求失败");
		}
		return sb;
	}
}
