/*
 * Wraps the app's messaging, reply-setting, default-page-setting and reply-template HTTP calls
 * behind one shared instance obtained from getInstance. Each method builds a request path from its
 * arguments, or serializes a request object to JSON, then sends it through RequestUtil as a GET or
 * a JSON POST. It parses the response with Gson into the matching result type. When the response
 * parses to null or an exception is thrown, most methods return a locally built result carrying a
 * fixed failure message instead of propagating the error, so callers should check the result's
 * success field rather than catch exceptions.
 */
package com.fenrivan.followup.service;

import android.util.Log;

import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.entity.AllMessageInfo;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.MessageInfo;
import com.fenrivan.followup.entity.MessageModel;
import com.fenrivan.followup.entity.MessageSettingRes4Json;
import com.fenrivan.followup.entity.ModelInfo;
import com.fenrivan.followup.entity.ReplyList4Json;
import com.fenrivan.followup.entity.SaveModelResult;
import com.fenrivan.followup.entity.message.Message4Json;
import com.fenrivan.followup.util.LogMe;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no per-call state, so one shared instance can serve every caller; each method creates its
 * own Gson and result object.
 */
public class MessageService {

	/*
	 * 单例实现
	 */
	public static MessageService messageService;

	/**
	 * Being synchronized makes concurrent first calls create only one instance; later calls return
	 * the cached field.
	 */
	public static synchronized MessageService getInstance(){
		if (messageService == null){
			messageService = new MessageService();
		}
		return messageService;
	}

	/**
	 * 查询自己的消息，分页查询
	 * @return
	 */
	public Message4Json listMessage(String toUserId,int pageNo,int pageSize){
		String Url = "http://203.0.113.10/hcsm/dhccApi/message/listMessage/%s/%d/%d";
		// The user id and paging values fill the three placeholders in order, e.g. user "u1", page
		// 2, size 10 gives a path ending in /u1/2/10.
		Url = String.format(Url, toUserId,pageNo,pageSize);
        Message4Json dtr = null;
        LogUtils.i(Url);
        try {
            String result = RequestUtil.getRequest(Url, false);
            LogUtils.i(result);
            Gson g = new Gson();
            dtr = g.fromJson(result, new TypeToken<Message4Json>() {}.getType());

            // Gson returns null for a null or blank body, so this fallback and the catch both give
            // callers an empty Message4Json rather than null.
            if (dtr == null)
                dtr = new Message4Json();

        } catch (Exception e) {
            dtr = new Message4Json();
            e.printStackTrace();
        }

        return dtr;
	}


	public BaseBeanMy delMessage(String msgId){
		String Url = "http://203.0.113.10/hcsm/dhccApi/message/deleteMsg/%s";
		Url = String.format(Url, msgId);
		Log.d("msg",Url);
		BaseBeanMy dtr = null;
		try {
			String json = RequestUtil.getRequest(Url, false);
			Log.d("msg",json);
			dtr =new Gson().fromJson(json, BaseBeanMy.class);
			// A parse that yields null is reported the same way as a thrown exception: success
			// false plus the fixed retry message.
			if (dtr == null) {
				dtr = new BaseBeanMy();
				dtr.success = false;
				dtr.msg = "网络开小差了，请稍候再试";
			}
		} catch (Exception e) {
			dtr = new BaseBeanMy();
			dtr.success = false;
			dtr.msg = "网络开小差了，请稍候再试";
		}
		return dtr;
	}

    /**
	 * 发送回复
	 * @param m
	 * @return
     */
	public BaseBeanMy sendMessage(MessageInfo m){
		Gson g = new Gson();
		BaseBeanMy dtr = null;
		String Url = "http://203.0.113.10/hcsm/dhccApi/reply/sendReply";
		Log.d("URL",Url);
		// The whole MessageInfo is serialized as the POST body, so every field Gson can see on it
		// is sent.
		String dataJson = g.toJson(m);
		Log.d("dataJson",dataJson);
        try {
			String result = RequestUtil.postJson(Url, dataJson);
			// A null POST result gets its own message, distinct from the one used when parsing
			// fails or throws.
			if(result==null){
                dtr = new BaseBeanMy(false, "服务器异常");
            }else{
				LogMe.d("json", result);
				dtr = g.fromJson(result, new TypeToken<BaseBeanMy>() {
				}.getType());
				if (dtr == null) {
					dtr = new BaseBeanMy(false, "请求服务器异常");
				}
			}

		} catch (Exception e) {
			dtr = new BaseBeanMy(false, "请求服务器异常");
			e.printStackTrace();
		}

		return dtr;
	}

    public BaseBeanMy doctorSendAllMessage(AllMessageInfo m){
        Gson g = new Gson();
        BaseBeanMy dtr = null;
        String Url = "http://203.0.113.10/hcsm/dhccApi/message/sendAllMsg";
        LogUtils.i(Url);
		// Overwrites any teamId the caller set with the application's current team before
		// serializing, so the broadcast always targets the active team.
		m.teamId = MyApplication.getInstance().getCurrentTeamId();
        String dataJson = g.toJson(m);
        LogUtils.i(dataJson);
        try {
            // Unlike the other POST calls here, this one passes a third argument, 600000 (60 * 10
            // * 1000), to postJson.
            String result = RequestUtil.postJson(Url, dataJson, 60 * 10 * 1000);
            LogUtils.i(result);
            if(result==null){
                dtr = new BaseBeanMy(false, "请求服务器异常");
            }else{
                dtr = g.fromJson(result, new TypeToken<BaseBeanMy>() {
                }.getType());
                if (dtr == null) {
                    dtr = new BaseBeanMy(false, "请求服务器异常");
                }
            }

        } catch (Exception e) {
            dtr = new BaseBeanMy(false, "请求服务器异常");
            e.printStackTrace();
        }

        return dtr;
    }
	/**
	 * 查询和粉丝的对话
	 * @return
	 */
	public ReplyList4Json queryReplyList(String doctor_id, String stringExtra) {
		String Url = "http://203.0.113.10/hcsm/dhccApi/reply/replyList/%s/%s";
		// Doctor id then the second argument fill the two path segments in that order.
		Url = String.format(Url, doctor_id,stringExtra);
		LogUtils.i(Url);
        ReplyList4Json dtr = null;
        try {
            String result = RequestUtil.getRequest(Url, false);
            LogUtils.i(result);
            Gson g = new Gson();
            dtr = g.fromJson(result, new TypeToken<ReplyList4Json>() {}
                    .getType());

            if (dtr == null)
                dtr = new ReplyList4Json(false,"接口调用异常");

        } catch (Exception e) {
            dtr = new ReplyList4Json(false,"接口调用异常");
            e.printStackTrace();
        }
        return dtr;
	}


    /**
	 * 更新消息状态
	 * @param userid
	 * @return
     */
	public BaseBeanMy updateMsgStatus(String userid) {

        String Url = "http://203.0.113.10/hcsm/dhccApi/message/updateMsgStatus/%s";
		Url = String.format(Url, userid);
		Log.d("msg",Url);
		BaseBeanMy dtr = null;
		try {
			String json = RequestUtil.getRequest(Url, false);
			Log.d("msg",json);
			// Only the catch builds a fallback here; whatever Gson returns from the body is
			// returned directly.
			dtr =new Gson().fromJson(json, BaseBeanMy.class);
		} catch (Exception e) {
			dtr = new BaseBeanMy();
			dtr.success = false;
			dtr.msg = "网络开小差了，请稍候再试";
		}
		return dtr;
	}

    public BaseBeanMy updateOneMsgStatus(String msgId) {
        String Url = "http://203.0.113.10/hcsm/dhccApi/message/updateMsgStatusById/%s";
        Url = String.format(Url, msgId);
        Log.d("msg",Url);
        BaseBeanMy dtr = null;
        try {
            String json = RequestUtil.getRequest(Url, false);
            Log.d("msg",json);
            dtr =new Gson().fromJson(json, BaseBeanMy.class);
        } catch (Exception e) {
            dtr = new BaseBeanMy();
            dtr.success = false;
            dtr.msg = "网络开小差了，请稍候再试";
        }
        return dtr;
    }

    /** 修改某医生的留言状态(已读 Y / 未读 N) */
    public BaseBeanMy updateMsgStatusNew(String msgId, String status, String doctorId)
    {
        // Delegates to the two-argument updateMsgStatus, passing only the message id and status.
        return updateMsgStatus(msgId, status);
    }

    public BaseBeanMy updateMsgStatus(String msgId, String status)
    {
        // Uses a different service root from the one-argument overload; e.g. message "42" with
        // status "Y" yields a path ending in /42/Y.
        String url = "http://203.0.113.10/hjklApi/rest/msg/updatingCsmMsgStatus/%s/%s";
        String s = String.format(url, msgId, status);
        BaseBeanMy bbm = null;
        try {
            String json = RequestUtil.getRequest(s, false);
            bbm = new Gson().fromJson(json, BaseBeanMy.class);
            // A null parse is reported with a different message from the network-failure case in
            // the catch below.
            if (bbm == null) {
                bbm = new BaseBeanMy();
                bbm.success = false;
                bbm.msg = "请求失败";
            }
        } catch (Exception e) {
            bbm = new BaseBeanMy();
            bbm.success = false;
            bbm.msg = "网络开小差了，请稍候再试";
        }

        return bbm;
    }
	/**
	 * 更新医生的自动回复设置
	 */
	public MessageSettingRes4Json GetMessageSetting(String onFlag, String doctor_id) {
    // Flag first, then doctor id; swapping the arguments would send them in the wrong path
    // segments.
    String Url = "http://203.0.113.10/hcsm/dhccApi/reply/updateSetting/%s/%s";
    Url = String.format(Url, onFlag,doctor_id);
    LogMe.d("URL", Url);
    MessageSettingRes4Json dtr  = null;
    try {
	    String result = RequestUtil.getRequest(Url, false);
	    LogMe.d("json", result);
	    Gson g = new Gson();
	    dtr = g.fromJson(result,
	            new TypeToken<MessageSettingRes4Json>() {}.getType());

	    if(dtr==null){
	        // The fallback result carries an empty first argument alongside success false.
	        dtr = new MessageSettingRes4Json("",false,"接口调用异常"); }

    } catch (Exception e) {
        dtr = new MessageSettingRes4Json("",false,"接口调用异常");
        e.printStackTrace();
    }
    return dtr;
}

    public BaseBeanMy setDefaultSf(Map<String, String> data)
    {
        Gson g = new Gson();

        String Url = "http://203.0.113.10/hjklApi/rest/doctor/saveOrUpdateCsmPageDefaultSettings";
        LogUtils.i(Url);
        // The map's entries become the JSON object's top-level keys, so the body has exactly the
        // keys the caller put in.
        JSONObject dataJson = new JSONObject(data);
        LogUtils.i(dataJson.toString());
        BaseBeanMy dtr = null;
        try {
            String result = RequestUtil.postJson(Url, dataJson.toString());
            LogUtils.i(result);
            dtr = g.fromJson(result, new TypeToken<BaseBeanMy>() {
            }.getType());
            if(dtr==null){
                dtr = new BaseBeanMy();
                dtr.msg = "请求服务器异常，";
            }

        } catch (Exception e) {
            // The catch message appends the exception's own message, so the caller can see what
            // failed.
            dtr = new BaseBeanMy();
            dtr.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return dtr;
    }

    public Map<String, String> getCsmPageDefaultSettings(String doctorId) {
        Map<String, String> map = new HashMap<>();
        String Url = "http://203.0.113.10/hjklApi/rest/doctor/getCsmPageDefaultSettings/%s";
        Url = String.format(Url, doctorId);
        LogMe.d("URL", Url);
        try {
            String result = RequestUtil.getRequest(Url, false);
            LogMe.d("json", result);
            // The body is parsed as a plain HashMap; if getRequest throws first, the catch adds
            // "success"="false" to the initially empty map instead.
            map = new Gson().fromJson(result, HashMap.class);
            if (map == null) {
                map = new HashMap<>();
                // Callers can detect failure through the "success" key, since either failure path
                // returns a map with success set to "false".
                map.put("success", "false");
            }

        } catch (Exception e) {
            e.printStackTrace();
            map.put("success", "false");
        }
        return map;
    }


    /**
	 * 获取医生所有团队的自动回复
	 */
	public MessageSettingRes4Json GetMessageSetting(String doctor_id) {
        // The one-argument overload queries the settings, while the two-argument one sends a flag
        // to the update path.
        String Url = "http://203.0.113.10/hcsm/dhccApi/reply/findReplySetting/%s";
        Url = String.format(Url, doctor_id);
        LogMe.d("URL", Url);
        MessageSettingRes4Json dtr  = null;
        try {
	        String result = RequestUtil.getRequest(Url, false);
	        LogMe.d("json", result);
	        Gson g = new Gson();
	        dtr = g.fromJson(result,
	                new TypeToken<MessageSettingRes4Json>() {}.getType());

	        if(dtr==null){
	            dtr = new MessageSettingRes4Json("",false,"接口调用异常"); }

        } catch (Exception e) {

	        dtr = new MessageSettingRes4Json("",false,"接口调用异常");
	        e.printStackTrace();
        }
        return dtr;
    }

	/**
	 * 新增模板
	 * @param m
	 * @return
     */
	public SaveModelResult saveModel(ModelInfo m) {
		Gson g = new Gson();
		SaveModelResult bbm = null;
		String url = "http://203.0.113.10/hcsm/dhccApi/reply/saveModel";
		LogUtils.i(url);
		// The template object is serialized as the body; updateModel does the same against the
		// update path and shares the failure handling.
		String dataJson = g.toJson(m);
		LogUtils.i(dataJson);
		try {
			String result = RequestUtil.postJson(url, dataJson);

			if(result==null){
				// A null POST result, a null parse and an exception all produce a SaveModelResult
				// with success false and the same message.
				bbm = new SaveModelResult();
				bbm.msg = "服务器异常";
				bbm.success = false;
			}else{
				LogUtils.i("json" + result);
				bbm = g.fromJson(result, new TypeToken<SaveModelResult>() {
				}.getType());
				if (bbm == null) {
					bbm = new SaveModelResult();
					bbm.success = false;
					bbm.msg = "服务器异常";
				}
			}

		} catch (Exception e) {
			bbm = new SaveModelResult();
			bbm.msg = "服务器异常";
			bbm.success = false;
			e.printStackTrace();
		}

		return bbm;
	}

	/**
	 * 更新模板
	 * @param m
	 * @return
	 */
	public SaveModelResult updateModel(ModelInfo m) {
		Gson g = new Gson();
		SaveModelResult bbm = null;
		String url = "http://203.0.113.10/hcsm/dhccApi/reply/updatingModel";
		LogUtils.i(url);
		String dataJson = g.toJson(m);
		LogUtils.i(dataJson);
		try {
			String result = RequestUtil.postJson(url, dataJson);

			if(result==null){
				bbm = new SaveModelResult();
				bbm.msg = "服务器异常";
				bbm.success = false;
			}else{
				LogUtils.i("json" + result);
				bbm = g.fromJson(result, new TypeToken<SaveModelResult>() {
				}.getType());
				if (bbm == null) {
					bbm = new SaveModelResult();
					bbm.success = false;
					bbm.msg = "服务器异常";
				}
			}

		} catch (Exception e) {
			bbm = new SaveModelResult();
			bbm.msg = "服务器异常";
			bbm.success = false;
			e.printStackTrace();
		}

		return bbm;
	}

	/**
	 * 删除模板
	 * @param id
	 * @return
     */
	public BaseBeanMy deleteModel(String id) {
		Gson g = new Gson();
		BaseBeanMy bbm = null;
		// The id is appended by concatenation, not String.format; a null id becomes the literal
		// text "null" in the path.
		String url = "http://203.0.113.10/hcsm/dhccApi/reply/deleteModel/"+ id;
		LogUtils.i(url);
		try {
			String result = RequestUtil.getRequest(url, false);
			LogUtils.i(result);
			if(result==null){
				bbm = new BaseBeanMy();
				bbm.msg = "服务器异常";
				bbm.success = false;
			}else{
				LogUtils.i("json" + result);
				bbm = g.fromJson(result, new TypeToken<BaseBeanMy>() {
				}.getType());
				if (bbm == null) {
					bbm = new BaseBeanMy();
					bbm.success = false;
					bbm.msg = "服务器异常";
				}
			}

		} catch (Exception e) {
			bbm = new BaseBeanMy();
			bbm.msg = "服务器异常";
			bbm.success = false;
			e.printStackTrace();
		}

		return bbm;
	}

	public MessageModel GetModelList(String doctor_id) {
		String Url = "http://203.0.113.10/hcsm/dhccApi/reply/replyModelList/%s";
		Url = String.format(Url, doctor_id);
		LogUtils.i(Url);
		MessageModel dtr  = null;
		try {
			String result = RequestUtil.getRequest(Url, false);
			LogUtils.i("rusult:" + result);
			Gson g = new Gson();
			// The parsed MessageModel is returned as is; only a null parse or an exception is
			// replaced with a failure result.
			dtr = g.fromJson(result,
					new TypeToken<MessageModel>() {}.getType());

			if(dtr==null){
				dtr = new MessageModel();
				dtr.success= false;
				dtr.msg = "接口调用异常"; }

		} catch (Exception e) {

			dtr = new MessageModel();
			dtr.success= false;
			dtr.msg = "接口调用异常";
			e.printStackTrace();
		}
		return dtr;
	}

}
