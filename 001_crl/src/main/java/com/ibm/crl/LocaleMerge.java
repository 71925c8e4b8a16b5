/*
 * Merges per-locale message files into one Ant-built properties file. execute resolves srcdir and
 * destfile against the project base directory, and convert deletes any existing destination, then
 * visits each subdirectory of srcdir, whose upper-cased name becomes the locale suffix.
 * handleParse feeds that directory's .properties and .dtd files to parseFile, which emits
 * key_LOCALE=value lines with non-ASCII characters escaped. All output builds up in one
 * StringBuffer, written as UTF-8 after two header lines.
 */
package com.ibm.crl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.Task;

public class LocaleMerge extends Task {
	private String srcdir;
	private String destfile;

	public void execute() {
		// A missing or blank attribute makes the task return silently without producing output.
		if(srcdir==null ||"".equals(srcdir.trim())){
			return;
		}
		
		if(destfile==null ||"".equals(destfile.trim())){
			return;
		}
		// Relative paths are joined to the base directory and stored back into the fields, e.g.
		// srcdir "nls" under "/build" becomes "/build/nls".
		String root=getProject().getBaseDir().getAbsolutePath();
		File src = new File(srcdir);
		if(!src.isAbsolute()){
			srcdir=root+File.separator+srcdir;
		}
		File dest=new File(destfile);
		if(!dest.isAbsolute()){
			destfile=root+File.separator+destfile;
		}
		try {
			convert(srcdir,destfile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Group 1 of the pattern is the key and group 2 the value; keys containing "setting." are
	 * skipped, and non-matching lines are dropped unless blank, which keeps a blank separator
	 * line.
	 */
	private String parseFile(File inFile,Pattern pattern,String locale) throws IOException{
		StringBuffer buffer=new StringBuffer();
		BufferedReader reader =new BufferedReader(new InputStreamReader(new FileInputStream(inFile),"UTF-8"));
		String line="";
		Matcher matcher=pattern.matcher("");
		while((line=reader.readLine())!=null){
			matcher.reset(line);
			if(matcher.matches()){
				String key=matcher.group(1);
				String value=matcher.group(2);
				if(key.contains("setting.")){
					continue;
				}
				
				value=toHexString(value);
				String outLine=key+"_"+locale+"="+value+'\n';
				buffer.append(outLine);
			}else{
				if(line.matches("^\\s*$")){
					buffer.append("\n");
				}
			}
		}
		reader.close();
		return buffer.toString();
	}
	
	private static String toHexString(final String value) {
		StringBuffer buffer = new StringBuffer(1000);
		buffer.setLength(0);
		for (int i = 0; i < value.length(); i++) {
		    char c = value.charAt(i);
		    if (c > 0x7f) {
				buffer.append("\\u");
				int j = (c >>> 8);
				String tmp = Integer.toHexString(j);
				if (tmp.length() == 1){
				    buffer.append("0");
				}
				buffer.append(tmp);
				j = (c & 0xFF);
				tmp = Integer.toHexString(j);
				if (tmp.length() == 1){
				    buffer.append("0");
				}
				buffer.append(tmp);
		    }else {
		    	buffer.append(c);
		    }
		}
		return new String(buffer);
    }
	
	/**
	 * Only files are deleted; directories are walked but left in place.
	 */
	private void deleteFileInRecursion(File file){
		if(file!=null){
			if(file.isFile()){
				file.delete();
			}else if(file.isDirectory()){
				for(File childFile:file.listFiles()){
					deleteFileInRecursion(childFile);
				}
			}
		}
	}
	
	private void convert(String srcdir, String destfile) throws IOException{
		// URL decoding turns "%20" and "+" into spaces before the paths are used.
		srcdir=URLDecoder.decode(srcdir,"utf-8");
		destfile=URLDecoder.decode(destfile,"utf-8");
		File dest=new File(destfile);
		if(dest.exists()){
			deleteFileInRecursion(dest);
		}
		File root=new File(srcdir);
		// When srcdir is not a directory nothing is written, though the old destination was
		// already removed.
		if(root.isDirectory()){
			StringBuffer buffer=new StringBuffer();
			buffer.append("# NLS_MESSAGEFORMAT_NONE\n"
					+ "# NLS_ENCODING=UNICODE\n");
			for(File file:root.listFiles()){
				if(file.isDirectory()){
					String dirName=file.getName();
					// A subdirectory "de" yields keys like name_DE.
					handleParse(file, buffer, dirName.toUpperCase());
				}
			}
			BufferedWriter writer =new BufferedWriter(new OutputStreamWriter(new FileOutputStream(destfile),"UTF-8"));
			System.out.println(buffer.toString());
			writer.write(buffer.toString());
			writer.close();
		}
	}
	
	private void handleParse(File dir,StringBuffer buffer,String locale) throws IOException{
		 // The key runs to the first '=' in the line; the value may hold further '='.
		 Pattern propPattern = Pattern.compile("(^[^#][^=]*)=(.+)");
		   // Matches lines like <!ENTITY name "text">, with the entity name in group 1 and the
		   // quoted text in group 2.
		   Pattern dtdPattern = Pattern.compile("<!ENTITY\\s(.+)\\s\"(.+)\">");
		   File[] targetFiles=dir.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					if(name!=null && (name.endsWith(".properties")|| name.endsWith(".dtd"))){
						return true;
					}
					return false;
				}
			});
		   if(targetFiles!=null){
			   // move .properties files ahead of .dtd files
			   int pos=0;
			   // pos marks the first .dtd; each later .properties is swapped into pos, which then
			   // advances to the next .dtd, e.g. [a.dtd, b.p, c.dtd, d.p] becomes [b.p, d.p,
			   // c.dtd, a.dtd], so .dtd order may change.
			   for(;pos<targetFiles.length && targetFiles[pos].getName().endsWith(".dtd")==false;pos++);
			   for(int i=0;i<targetFiles.length;i++){
				   if(targetFiles[i].getName().endsWith(".properties")){
					   if(pos < i){
						   File temp=targetFiles[i];
						   targetFiles[i]=targetFiles[pos];
						   targetFiles[pos]=temp;
						   for(;pos<targetFiles.length && targetFiles[pos].getName().endsWith(".dtd")==false;pos++);
					   }
				   }
			   }
			   for(File file:targetFiles){
				   if(file.getName().endsWith(".properties")){
					   buffer.append(parseFile(file, propPattern,locale));
				   }else if(file.getName().endsWith(".dtd")){
					   buffer.append(parseFile(file, dtdPattern,locale));
				   }
			   }
		   }
	}

	public String getSrcdir() {
		return srcdir;
	}

	public void setSrcdir(String srcdir) {
		this.srcdir = srcdir;
	}

	public String getDestfile() {
		return destfile;
	}

	public void setDestfile(String destfile) {
		this.destfile = destfile;
	}
	
	public static void main(String[] args) {
		LocaleMerge localeMerge=new LocaleMerge();
		localeMerge.execute();
		
	}
	
}
