/*
 * Message record with sender, text and time, fixed at construction. The time is cut to its first
 * 16 characters. For example, a 19-character "2000-01-01 10:20:30" becomes "2000-01-01 10:20",
 * while a shorter string is kept whole.
 */
package chatnow.chatnow.chatnow;

public class Messagechat {
	private String sender_name,messaage,time;
	
	public Messagechat(String name,String msg,String timenow){
		sender_name=name;
		messaage=msg;
		time=timenow.substring(0, Math.min(timenow.length(), 16));
		
	}
	public String getSender_name() {
		return sender_name;
	}
	public String getTime() {
		return time;
	}
	public String getMessaage() {
		return messaage;
	}
	
	
	

}
