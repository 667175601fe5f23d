package lanlenex.utok.sms;

public class SmsEntry {        
	    public String date; 
	    public String body;
	    public boolean unread;
	    public int typeCode;
	    
		/**
		 * type is the type text. An empty string or a single space gives typeCode 0, and any other
		 * non-numeric text makes parseInt throw.
		 */
		public SmsEntry(String date, String body, String type) {
			this.date = date;
			this.body = body;
			// Every entry starts as unread regardless of its source.
			this.unread = true;
			if (type.equalsIgnoreCase(" ")){
				this.typeCode = 0;
			}else if(type.equalsIgnoreCase("")){
				this.typeCode = 0;
			}else{
			this.typeCode = Integer.parseInt(type);
			}
		}

		@Override
		public String toString() {
			return body;
		}
}
