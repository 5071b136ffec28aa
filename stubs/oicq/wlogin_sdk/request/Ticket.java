/*
 * Stand-in for the QQ login SDK's Ticket (oicq.wlogin_sdk.request): a signed ticket of a logged-in
 * account, which the app sends to its own server. Here its bytes are the ticket that
 * WtloginStandIn.addAccount was given for the account.
 */
package oicq.wlogin_sdk.request;

public class Ticket {
	public byte[] _sig;

	public Ticket(byte[] sig) {
		this._sig = sig;
	}
}
