/*
 * Turns one Java class into a Go source file that declares a struct with one JSON-tagged field per
 * declared Java field. Field types are resolved through the shared GoClassMapping. An unmapped
 * enum is emitted as a string type in the same file. An unmapped class is first generated
 * recursively through a new GOGenerator. Types from other Go packages are gathered as imports. The
 * file is written as the package line, then imports, then enums, then the struct.
 */
package com.ibm.crl.bc.hejia.go;

import com.ibm.crl.bc.hejia.sdk.common.util.ListElement;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class EntityCodeGenerator {
	private static final Logger logger = Logger.getLogger(EntityCodeGenerator.class);
	
	private final String basePackage;
	private final String productPath; 

	/**
	 * Fails at once if productPath is not an existing directory, before anything is generated.
	 */
	public EntityCodeGenerator(String basePackage, String productPath) throws CodeGeneratorException {
		super();
		this.basePackage = basePackage;
		this.productPath = productPath;
		
		File productDir = new File(productPath);
		
		if (!productDir.isDirectory()) {
			throw new CodeGeneratorException("Product directory " + productPath + " does not exist");
		}
	}

	
	private void appendStructHeader(StringBuffer structBuffer, String structName) {
		structBuffer.append(String.format("type %s struct {\n", structName));
	}



	public void generate(Class<?> entityClass, GoClassMapping classMapping) throws ClassNotFoundException, IOException  {
		GoStruct structDefinition = classMapping.get(entityClass);
		// An unmapped class takes its package and struct name from @GoType or from its Java
		// package. Its directory is created, and it is recorded before the fields are walked. A
		// field that refers back to this class then finds the mapping and is not generated again.
		if (structDefinition == null) {
			structDefinition = CodeGeneratorUtils.extractDescriptor(entityClass);
			CodeGeneratorUtils.ensurePathExists(productPath, basePackage, structDefinition.getPackageName());
			classMapping.put(entityClass, structDefinition);
		}
		
		logger.info("Generating " + entityClass.getName() + " as " + structDefinition);

		String currentPackage = structDefinition.getPackageName();
		BufferedWriter targetFileWriter = CodeGeneratorUtils.createTargetFileWriter(productPath, basePackage, structDefinition);

		// handle fields
		StringBuffer importBuffer = new StringBuffer();
		StringBuffer enumBuffer = new StringBuffer();
		StringBuffer structBuffer = new StringBuffer();
		
		appendStructHeader(structBuffer, structDefinition.getStructName());
		// These are hash sets, so imports and enums appear in hash iteration order, not field
		// order, and each appears once.
		Set<String> packagesToImport = new HashSet<>();
		Set<Class<?>> enumsToAppend = new HashSet<>();

		// getDeclaredFields includes private and static fields but not inherited ones.
		for (Field f : entityClass.getDeclaredFields()) {
			Class<?> fieldType = f.getType();
			String fieldName = f.getName();
			
			if (fieldType.isArray()) {
				Class<?> elementType = fieldType.getComponentType();
				appendArrayField(fieldName, classMapping, elementType, enumsToAppend, packagesToImport, structDefinition.getPackageName(), structBuffer);
			} else if (List.class.isAssignableFrom(fieldType)) {				
				// A List's element type is erased at runtime, so @ListElement must name it.
				if (!f.isAnnotationPresent(ListElement.class)) 
					throw new IllegalArgumentException("Field " + fieldName + " in class " + entityClass.getName() + " need to be annotated by @ListElement to specify the element type");
			
				Class<?> elementType = f.getAnnotation(ListElement.class).value();
				appendArrayField(fieldName, classMapping, elementType, enumsToAppend, packagesToImport, structDefinition.getPackageName(), structBuffer);				
			} else if (fieldType.isEnum()){
				GoStruct goType = classMapping.get(fieldType);
				
				// A new enum is placed in this struct's package and emitted in this file. Later
				// classes in other packages then import it from here.
				if (goType == null) {
					enumsToAppend.add(fieldType);
					goType = new GoStruct(currentPackage, fieldType.getSimpleName());
					classMapping.put(fieldType, goType);
				}
				
				// An enum mapped to another package, e.g. by an earlier class, is imported and qualified.
				String goTypeName = CodeGeneratorUtils.typeName(goType, currentPackage, packagesToImport);
				String goFieldName = CodeGeneratorUtils.capitalizeFirstCharacter(fieldName);
				structBuffer.append("\n\t")
					.append(String.format("%s %s `json:\"%s\"`", goFieldName, goTypeName, fieldName))
					.append("\n");
			}
			else {
				GoStruct goType = classMapping.get(fieldType);
				// A referenced class is generated before the field refers to it, so the mapping
				// supplies its package and name.
				if (goType == null) {
					logger.info("Found referenced class " + fieldType + ", starting to generate");
					goType = CodeGeneratorUtils.extractDescriptor(fieldType);
					GOGenerator generator = new GOGenerator(basePackage, productPath);
					generator.generateFromClasses(classMapping, fieldType);
					classMapping.put(fieldType, goType);
				}
				
				String goTypeName = CodeGeneratorUtils.typeName(goType, currentPackage, packagesToImport);
				
				String goFieldName = CodeGeneratorUtils.capitalizeFirstCharacter(fieldName);
				// For example, a field orderId of type String becomes: OrderId string
				// `json:"orderId"`.
				structBuffer.append("\n\t")
					.append(String.format("%s %s `json:\"%s\"`", goFieldName, goTypeName, fieldName))
					.append("\n");
			}
		}
		structBuffer.append("\n}\n");

		// Assemble package, imports, enums, struct and write as the target file's content
		CodeGeneratorUtils.appendImportHeader(importBuffer);
		CodeGeneratorUtils.appendImports(importBuffer, basePackage, packagesToImport);		
		CodeGeneratorUtils.appendClosingToImportBuffer(importBuffer);
		CodeGeneratorUtils.appendEnums(enumBuffer, enumsToAppend);
		

		StringBuffer result = new StringBuffer();
		result.append("package ").append(currentPackage).append("\n")
			.append(importBuffer).append(enumBuffer).append(structBuffer);
		
		
		targetFileWriter.write(result.toString());		
		targetFileWriter.close();
	}

	private void appendArrayField(String fieldName, GoClassMapping classMapping, Class<?> elementType,
			Set<Class<?>> enumsToAppend,
			Set<String> packagesToImport,
			String currentPackage,
			StringBuffer structBuffer) throws ClassNotFoundException, IOException {
		// Arrays and Lists share this path. For example, String[] tags becomes: Tags []string
		// `json:"tags,omitempty"`.
		GoStruct goType = classMapping.get(elementType);
		String goFieldName = CodeGeneratorUtils.capitalizeFirstCharacter(fieldName);

		if (goType == null) {
			if (elementType.isEnum()) {
				goType = new GoStruct(currentPackage, elementType.getSimpleName());
				enumsToAppend.add(elementType);
			}
			else {
				logger.info("Found referenced class " + elementType + ", starting to generate");
				goType = CodeGeneratorUtils.extractDescriptor(elementType);
				GOGenerator generator = new GOGenerator(basePackage, productPath);
				generator.generateFromClasses(classMapping, elementType);
			}
			classMapping.put(elementType, goType);
		}
		String fieldType = CodeGeneratorUtils.typeName(goType, currentPackage, packagesToImport);

		structBuffer.append("\n\t")
			.append(String.format("%s []%s `json:\"%s,omitempty\"`", goFieldName, fieldType, fieldName))
			.append("\n");
	}

}
