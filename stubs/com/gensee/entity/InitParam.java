// Stand-in for the Gensee video SDK (not served by any registry): the site and account a VOD session uses.
package com.gensee.entity;

import com.gensee.common.ServiceType;

public class InitParam {
	/**
	 * Only stored here, with no getters, so nothing reads these values, unlike the SDK's
	 * InitParam.
	 */
	private String domain, number, loginAccount, loginPwd, vodPwd, nickName;
	private ServiceType serviceType;

	public void setDomain(String domain) { this.domain = domain; }
	public void setNumber(String number) { this.number = number; }
	public void setLoginAccount(String loginAccount) { this.loginAccount = loginAccount; }
	public void setLoginPwd(String loginPwd) { this.loginPwd = loginPwd; }
	public void setVodPwd(String vodPwd) { this.vodPwd = vodPwd; }
	public void setNickName(String nickName) { this.nickName = nickName; }
	public void setServiceType(ServiceType serviceType) { this.serviceType = serviceType; }
}
