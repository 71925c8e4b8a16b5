package com.ibm.crl.bc.hejia.go;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Set;

import org.bouncycastle.util.Strings;

public class CodeGeneratorUtils {
	/**
	 * Creates ${productPath}/${basePackage}/${packageName} with any missing parents. An existing
	 * directory is left alone; an existing plain file at that path is an error.
	 */
	public static void ensurePathExists(String productPath, String basePackage, String packageName) {
		String fullPath = productPath + "/" + basePackage + "/" + packageName;
		File path = new File(fullPath);
		if (path.exists()) {
			if (path.isDirectory()) {
				return;
			} else {
				throw new CodeGeneratorException("package directory " + fullPath + " already exists as a file");
			}
		} else {
			path.mkdirs();
		}
	}

	/**
	 * 
	 * Create file writer for the target GO file
	 * 
	 * The output path will be ${productPath}/${basePackage}/${structDefinition.getPackageName()}/${structDefinition.getStructName()}.go
	 * 
	 * @param productPath
	 * @param basePackage
	 * @param structDefinition
	 * 
	 * @return BufferedWriter
	 * @throws CodeGeneratorException if the file cannot be created
	 */
	public static BufferedWriter createTargetFileWriter(String productPath, String basePackage, GoStruct structDefinition) {
		String path = productPath + "/" + basePackage + "/" + structDefinition.getPackageName() + "/" + structDefinition.getStructName() + ".go";
		
		try {
			// FileWriter truncates an existing file, so regenerating overwrites earlier output.
			// The package directory must already exist; see ensurePathExists.
			return new BufferedWriter(new FileWriter(path));
		} catch (IOException e) {
			throw new CodeGeneratorException("Failed to create target go file " + path);
		}
	}
	
	public static GoStruct extractDescriptor(Class<?> proxyClass) {
		if (!proxyClass.isAnnotationPresent(GoType.class)) {
			String structName = proxyClass.getSimpleName();
			String packageName = extractPackageNameFromJavaPackage(proxyClass);
			return new GoStruct(packageName, structName);
		}

		GoType type = proxyClass.getAnnotation(GoType.class);

		String packageName = type.packageName();
		String structName = type.structName();

		return new GoStruct(packageName, structName);
	}

	public static String extractPackageNameFromJavaPackage(Class<?> proxyClass) {
		Package classPackage = proxyClass.getPackage();
		String fullPackageName = classPackage.getName();
		int index = fullPackageName.lastIndexOf(".");
		if (index == -1)
			return fullPackageName;
		return fullPackageName.substring(index + 1);
	}

	public static void appendImportHeader(StringBuffer importBuffer) {
		importBuffer.append("\nimport (");
	}

	public static void appendImports(StringBuffer importBuffer, String basePackage, Set<String> packages) {

		for (String packageName : packages) {
			// Each import is written as basePackage/packageName, in the set's iteration order; the
			// standard library's time package (java.sql.Time maps to time.Time) is written bare.
			importBuffer.append(String.format("\n\t\"%s\"", "time".equals(packageName) ? packageName : basePackage + "/" + packageName));
		}
	}

	/**
	 * The name of goType as written in currentPackage: bare for a type of that package or a basic
	 * Go type (empty package), otherwise qualified, with its package added to packagesToImport.
	 */
	public static String typeName(GoStruct goType, String currentPackage, Set<String> packagesToImport) {
		if (goType.getPackageName().isEmpty() || goType.getPackageName().equals(currentPackage)) {
			return goType.getStructName();
		}
		packagesToImport.add(goType.getPackageName());
		return goType.fullQualifiedName();
	}

	public static void appendClosingToImportBuffer(StringBuffer importBuffer) {
		importBuffer.append("\n\t// Your import goes here").append("\n)").append("\n\n");
	}

	public static void appendEnums(StringBuffer enumBuffer, Set<Class<?>> enums) {
		for (Class<?> e : enums) {
			String generatedCode = EnumCodeGenerator.generate(e);
			enumBuffer.append(generatedCode);
		}
	}

	/**
	 * Go field names must start upper case to be exported and seen by encoding/json, e.g. "amount"
	 * becomes "Amount". Null and empty input is returned unchanged.
	 */
	public static String capitalizeFirstCharacter(String input) {
		if (input == null || input.length() == 0) {
			return input;
		}

		String firstCharacter = input.substring(0, 1);
		String rest = input.substring(1);

		return Strings.toUpperCase(firstCharacter) + rest;
	}
}
