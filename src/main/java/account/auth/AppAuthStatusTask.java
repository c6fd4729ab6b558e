package account.auth;

import app.account.PassportHttpProxy;
import app.passport.trace.LoginHelper;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import device.HttpRequest2;

/**
 * Reports app auth status for the current cookie. A successful auto-launched zalvofen login
 * schedules this.
 */
public final class AppAuthStatusTask implements Runnable
{
	@Override
	public void run()
	{
		String sessionId = PBUtil.getCookieQencry();
		HttpRequest2 request = PassportManager.getLoginManager().updateAppAuthStatus(sessionId, "929", 1);
		request.callback = new LoginHelper();
		((PassportHttpProxy) PassportManager.getStorage()).request(request);
	}
}
