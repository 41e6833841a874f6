/*
 * Fetches doctor-side order data. listQuestions pages through orders for a doctor and status, and
 * getAskOrderResult loads one order's detail. Each builds its URL, issues a GET through
 * RequestUtil and parses the reply with Gson. The instance comes from a lazily created,
 * synchronized singleton and holds no request state.
 */
package com.fenrivan.followup.service;

import android.util.Log;

import com.fenrivan.followup.entity.OrderDetail4Json;
import com.fenrivan.followup.entity.OrderInfo4json;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 描述 此类用用于对于订单处理类——医生端
 */
public class OrderProcessService {
	private static OrderProcessService orderProcessService;

	private OrderProcessService() {
	}

	public static synchronized OrderProcessService getInstance() {
		if (orderProcessService == null)
			orderProcessService = new OrderProcessService();
		return orderProcessService;
	}

	/**
	 * @param doctorId
	 *            医生ID
	 * @param rows
	 *            页尺寸
	 * @param page
	 *            当前页
	 * @param stype
	 *            订单状态
	 */
	public OrderInfo4json listQuestions(String doctorId,int rows,int page, int stype) {
		// Same findPat endpoint as MySettingRoomService.getOrderListSchedule, but stype is
		// formatted first although it is the last parameter; for example ("7", 10, 2, 1) becomes
		// .../findPat/1/7/10/2. With no null check, an empty body parses to null and that null is
		// returned to the caller.
		String url = "http://203.0.113.10/mhealth/dhccApi/doc/findPat/%d/%s/%d/%d";

		url = String.format(url,stype,doctorId,rows,page);
		Log.d("URL", url);
		OrderInfo4json dtr = null;
		try {
			String result = RequestUtil.getRequest(url, true);
			Log.d("json", result);
			Gson g = new Gson();
			dtr = g.fromJson(result,
					new TypeToken<OrderInfo4json>() {
					}.getType());
		} catch (Exception e) {
			dtr = new OrderInfo4json();
			dtr.msg = "请求服务器异常，"+e.getMessage();
			e.printStackTrace();
		}
		return dtr;
	}

	/**
	 * 获取患者提问的以及答案
	 * 
	 * @param orderno
	 *            订单号
	 * @return 问题详情
	 */
	public OrderDetail4Json getAskOrderResult(String orderno) {
		// The order number is appended unencoded to a different API root. A null parse is replaced
		// through the two-argument constructor, while the exception path sets msg on a default
		// instance.
		String url="http://203.0.113.10/hjklApi/rest/advOrder/getPhoneOrderDetail/"+orderno;
		LogUtils.i(url);
		OrderDetail4Json dtr = null;
		try {
			String result = RequestUtil.getRequest(url, true);
			LogUtils.i(result);
			Gson g = new Gson();
			dtr = g.fromJson(result,
					new TypeToken<OrderDetail4Json>() {
					}.getType());
			if (dtr == null)
				dtr = new OrderDetail4Json(false,"请求服务器异常，");
		} catch (Exception e) {
			dtr = new OrderDetail4Json();
			dtr.msg = "请求服务器异常，"+e.getMessage();
			e.printStackTrace();
		}
		return dtr;
	}

}
