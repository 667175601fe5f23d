package lanlenex.utok.sms;

public class SmsEntry {        
	    public String date; 
	    public String body;
	    public boolean unread;
	    public int typeCode;
	    
		/**
		 * ok is the type text. An empty string or a single space gives typeCode 0, and any other
		 * non-numeric text makes parseInt throw.
		 */
		public SmsEntry(String date, String body, String ok) {
			this.date = date;
			this.body = body;
			// Every entry starts as unread regardless of its source.
			this.unread = true;
			if (ok.equalsIgnoreCase(" ")){
				this.typeCode = 0;
			}else if(ok.equalsIgnoreCase("")){
				this.typeCode = 0;
			}else{
			this.typeCode = Integer.parseInt(ok);
			}
		}

		@Override
		public String toString() {
			return body;
		}
}
