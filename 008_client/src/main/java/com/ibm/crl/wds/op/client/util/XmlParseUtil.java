/*
 * Loads the resource Data.xml into a DOM document once per instance and answers lookups over it by
 * tag name and id attribute. Each method reads the document parsed by the constructor, and a parse
 * failure ends construction with a RuntimeException. One lookup finds an element with a given id
 * under a parent with a given id. Others list all elements with a tag and id, the direct parents
 * of such elements, and every descendant of an element with a given tag.
 */
package com.ibm.crl.wds.op.client.util;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlParseUtil {
	private Document dataDocument;
	public static String appInstance = "appInstance";
	public static String company = "company";
	public static String masterDataIndex = "masterDataIndex";
	public static String serviceInstance = "serviceInstance";
	public static String user = "user";
	public static String configuration = "configuration";
	public XmlParseUtil() throws Exception{
		URL url = PropertyUtil.getUrlByFileName("Data.xml");
		// External entities are switched off before parsing; any failure, including an unreadable
		// resource, is logged and rethrown, so no instance exists without a parsed document.
		try{
			 DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			 // do not resolve external entities
			 factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			 factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			 factory.setExpandEntityReferences(false);
			 DocumentBuilder builder = factory.newDocumentBuilder();
			 dataDocument = builder.parse(url.openStream());
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException("Can not parse the file 'data.xml'.");
		}
		
	}
	/**
	 * source_element_name[id = "source_element_id"]->target_element_name[id = "target_element_id"]
	 * */
	public Node getTargetElementBySourceElementName_SourceElementID_TargetElementName_TargetElementID(
			String sourceElementName,
			String targetElementName,
			String sourceElementID,
			String targetElementID){
		// Arguments come as both names, then both ids, not in the order of the method name. Every
		// source element with the id is searched; the break only leaves the inner loop, so a later
		// source element holding a match overwrites the result. Returns null when nothing matches.
		Node targetNode = null;
		NodeList elementList = dataDocument.getElementsByTagName(sourceElementName);
		for(int i=0 ;i < elementList.getLength(); i++){
			Element element = (Element)elementList.item(i);
			// Every element with the searched tag needs an id attribute, here and in the methods
			// below; otherwise getNamedItem returns null and this throws NullPointerException.
			String id = element.getAttributes().getNamedItem("id").getNodeValue();
			if(id.equals(sourceElementID)){
				// Searches all descendants, not only direct children: with company c1 containing
				// group containing user u2, the arguments company, user, c1, u2 still find u2.
				NodeList targetElementList = element.getElementsByTagName(targetElementName);
				for(int j=0; j< targetElementList.getLength(); j++){
					Element targetElement = (Element)targetElementList.item(j);
					String targetId = targetElement.getAttributes().getNamedItem("id").getNodeValue();
					if(targetId.equals(targetElementID)){
						targetNode = targetElement;
						break;
					}
				}
			}
		}
		return targetNode;
	}
	
	/**
	 * Get the elements whose tag name equals to target element name
	 * target_element_name[id = "target_element_id"]
	 * */
	public List<Node> getTargetElementsByTargetElementName_ID(String targetElementName,String targetElementID) {
		// Matches are returned in document order; the list is empty when none match.
		List<Node> nodes = new ArrayList<Node>();
		NodeList elementList = dataDocument.getElementsByTagName(targetElementName);
		for(int i=0 ; i< elementList.getLength();i++){
			Element element = (Element)elementList.item(i);
			String id = element.getAttributes().getNamedItem("id").getNodeValue();
			if(id.equals(targetElementID)){
				nodes.add(element);
			}
		}
		return nodes;
	}
	/**
	 * Get the father element that tag name equals to target tag name
	 * */

	public List<Element> getTargetFatherElements( String targetElementName,
			String sourceElementName,
			String sourceElementID){
		List<Element> targetElements = new ArrayList<Element>();
		List<Element> elements = new ArrayList<Element>();
		NodeList elementList = dataDocument.getElementsByTagName(sourceElementName);
		for(int i=0 ;i < elementList.getLength(); i++){
			Element element = (Element)elementList.item(i);
			String id = element.getAttributes().getNamedItem("id").getNodeValue();
			if(id.equals(sourceElementID)){
				elements.add(element);
			}
		}
		for(Element element: elements ){
			// Only the immediate parent is tested, not further ancestors; two matches under one
			// parent add that parent twice.
			Element fatherElement = (Element)element.getParentNode();
			if(fatherElement.getTagName().equals(targetElementName)){
				targetElements.add(fatherElement);
			}
		}
		return targetElements;
	}
	/**
	 * Get all the descendant elements of source element whose tag name is target element name.
	 * */

	public List<Element> getTargetChildElements(Element sourceElement,String targetElementName) {
		List<Element> targetElementList = new ArrayList<Element>();
		Set<Element> targetElementSet = new HashSet<Element>();
		// getElementsByTagName returns descendants at any depth and never sourceElement itself.
		NodeList elements = sourceElement.getElementsByTagName(targetElementName);
		for(int i=0;i<elements.getLength();i++){
			Element element = (Element)elements.item(i);
			targetElementSet.add(element);
		}
		// Copying through the HashSet makes the returned order the set's iteration order rather
		// than document order.
		for(Element e :targetElementSet){
			targetElementList.add(e);
		}
		return targetElementList;
	}
	
	

}
