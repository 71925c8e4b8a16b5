/*
 * Drives Go code generation. A package scan collects classes marked @GoInterface or @GoEntity, and
 * each class not yet in the class mapping goes to the interface or entity generator. One
 * GoClassMapping, seeded with a copy of the basic type table, is passed through every call,
 * including recursive ones from EntityCodeGenerator, so mapped classes are skipped.
 */
package com.ibm.crl.bc.hejia.go;

import java.io.IOException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.reflections.Reflections;

/**
 * 
 * Generate Go definition for Entities and Interfaces defined in the Java package specified
 *
 */
public class GOGenerator {

	private static final Logger logger = Logger.getLogger(GOGenerator.class);
	
	private final String goBasePackage;
	private final String productPath;
	

	/**
	 * Primitive and boxed types map to Go basic types with an empty package, so they are written
	 * unqualified and never imported. java.sql.Time maps to time.Time, which is imported as the
	 * bare "time" package.
	 */
	public static final GoClassMapping basicClassNameMapping = new GoClassMapping(new HashMap<Class<?>, GoStruct>() {
		private static final long serialVersionUID = -6508432858555599880L;

		{
			put(String.class, new GoStruct("", "string"));
			put(int.class, new GoStruct("", "int32"));
			put(Integer.class, new GoStruct("", "int32"));
			put(long.class, new GoStruct("", "int64"));
			put(Long.class, new GoStruct("", "int64"));
			put(float.class, new GoStruct("", "float32"));
			put(Float.class, new GoStruct("", "float32"));
			put(double.class, new GoStruct("", "float64"));
			put(Double.class, new GoStruct("", "float64"));
			put(Boolean.class, new GoStruct("", "bool"));
			put(boolean.class, new GoStruct("", "bool"));
			put(Time.class, new GoStruct("time", "Time"));
		}
	});

	public GOGenerator(String goBasePackage, String productPath) {
		this.goBasePackage = goBasePackage;
		this.productPath = productPath;
	}
	
	public void generateFromPackageScan(String javaPackageToScan) throws ClassNotFoundException, IOException {
		logger.info("Starting to scan java package " + javaPackageToScan + " for interfaces and entities");
		Reflections r = new Reflections(javaPackageToScan);
		Set<Class<?>> interfaces = r.getTypesAnnotatedWith(GoInterface.class, true);
		logger.info("Found interface classes " + interfaces);

		Set<Class<?>> entities = r.getTypesAnnotatedWith(GoEntity.class, true);
		logger.info("Found entity classes " + entities);

		List<Class<?>> allClasses = new ArrayList<>();
		allClasses.addAll(interfaces);
		allClasses.addAll(entities);

		
		// Copied so that entries added during a run go into a fresh map and the static table keeps
		// only its basic entries.
		GoClassMapping classMapping = basicClassNameMapping.copy();
		generateFromClasses(classMapping, allClasses.toArray(new Class<?>[0]));
	}
	
	/**
	 * New generators are built on each call, including recursive ones. Building the entity
	 * generator fails if productPath is not a directory.
	 */
	public void generateFromClasses(final GoClassMapping classMapping, Class<?>... classToGenerate) throws ClassNotFoundException, IOException {
		InterfaceCodeGenerator proxyGenerator = new InterfaceCodeGenerator(goBasePackage, productPath);
		EntityCodeGenerator entityGenerator = new EntityCodeGenerator(goBasePackage, productPath);
		
		for (Class<?> clazz : classToGenerate) {
			// Skips basic types and any class already generated or mapped earlier in this run.
			if (classMapping.containsClass(clazz)) {
				logger.info("Code for " + clazz.getName() + " is already generated");
				continue;
			}
			
			if (clazz.isAnnotationPresent(GoInterface.class)) {
				logger.info("Generating interface code for " + clazz.getName());
				proxyGenerator.generate(clazz, classMapping);
			} else if (clazz.isAnnotationPresent(GoEntity.class)) {
				logger.info("Generating entity code for " + clazz.getName());
				entityGenerator.generate(clazz, classMapping);
			}
			else {
				// A class without either annotation is still generated as an entity, after a
				// warning.
				logger.warn("No @GoInterface or @GoEntity annotation found on class " + clazz.getName() + " . Performing code generation as an entity");
				entityGenerator.generate(clazz, classMapping);
			}
		}
	}
}
