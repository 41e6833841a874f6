package com.fenrivan.followup.api;

import com.fenrivan.followup.zzk.base.BaseService;

/**
 * 各 Api 的基类
 */
public class BaseApi extends BaseService {
}
