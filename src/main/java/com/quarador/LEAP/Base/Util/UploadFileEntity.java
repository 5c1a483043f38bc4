/*
 * Builds a multipart/form-data body that wraps one file between a fixed header part and a closing
 * boundary, for use with Apache HttpClient. The constructor computes the header bytes, trailer
 * bytes and total length once. writeTo then writes the header, the file and the trailer in that
 * order, reopening the file on each call.
 */
package com.quarador.LEAP.Base.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.AbstractHttpEntity;

public class UploadFileEntity extends AbstractHttpEntity implements Cloneable{
	
	private File file = null;
	private HttpPost request=null;
	private byte[] data = null;
	private byte[] end_data = null;
	private long length = 0;
	
	public UploadFileEntity(File file,HttpPost request)throws IOException {
		this.file = file;
		this.request = request;
		this.init();
	}
	
	private void init()throws IOException {
		// 组织*****************BEGIN****************
		final String BOUNDARY = "---------------------------7d4a6d158c9";
		
		StringBuffer sb = new StringBuffer();
		sb.append("--");
		sb.append(BOUNDARY);
		sb.append("\r\n");
		sb.append("Content-Disposition: form-data; name=\"" + file.getName() + "\"; filename=\""+ file.getPath()+"\"\r\n");
		sb.append("Content-Type: " + "application/octet-stream" + "\r\n\r\n");
		data = sb.toString().getBytes();
		
		end_data = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();

		// Decoding UTF-8 bytes as ISO8859-1 and encoding them back leaves every byte unchanged, so
		// a non-ASCII file name goes out as its UTF-8 bytes whatever the platform charset is.
		data = new String(sb.toString().getBytes("utf-8"),"ISO8859-1").getBytes("ISO8859-1");
		end_data = new String(("\r\n--" + BOUNDARY + "--\r\n").getBytes("utf-8"),"ISO8859-1").getBytes("ISO8859-1");
		this.setContentType("multipart/form-data; boundary="+ BOUNDARY);
		// 组织*****************END****************
		length = data.length + file.length() + end_data.length;
	}
	
	
	@Override
	public InputStream getContent() throws IOException, IllegalStateException{
		return new FileInputStream(file);
	}

	@Override
	public long getContentLength() {
		return length;
	}

	public boolean isRepeatable(){
		return true;
	}

	public boolean isStreaming(){
		return false;
	}

	public void writeTo(OutputStream out) throws IOException{
		out.write(data);
		
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] buf = new byte[1024];
			while(true){
				int count = in.read(buf, 0, buf.length);
				// read returns -1 at end of file, and stopping on 0 as well ends the copy.
				if(count<=0){
					break;
				}
				out.write(buf, 0, count);
			}
			out.write(end_data);
			out.flush();
		}
		finally {
			// Runs even when a write throws, so the file handle is released.
			if(in!=null){
				in.close();
			}
		}
	}
}
