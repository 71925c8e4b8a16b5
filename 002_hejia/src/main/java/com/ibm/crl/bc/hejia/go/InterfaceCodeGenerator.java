package com.ibm.crl.bc.hejia.go;

import com.ibm.crl.bc.hejia.sdk.common.util.ListElement;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.sql.Time;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * InterfaceCodeGenerator can be used to generate interface code that can be
 * directly compiled in Fabric.
 */
public class InterfaceCodeGenerator {
    private static final Logger logger = Logger.getLogger(InterfaceCodeGenerator.class);

    private final String basePackage;
    private final String productPath;

    /**
     * Generate a new InterfaceCodeGenerator instance that is based on certain
     * basePackage and can work on certain productPath. If the product
     * directory does not exist, an exception will be thrown.
     *
     * @param basePackage basic package under which Fabric packages are created
     * @param productPath the directory to place generated Fabric package
     *                    source code files. The package's name is decided by
     *                    {@link GoStruct#getPackageName} field
     *
     * @throws CodeGeneratorException if productPath does not exist
     */
    public InterfaceCodeGenerator(final String basePackage,
                                  final String productPath)
            throws CodeGeneratorException {
        this.basePackage = basePackage;
        this.productPath = productPath;

        File productDir = new File(productPath);
        // isDirectory() is false both for a missing path and for a path that names a regular file,
        // so both are rejected. The constructor throws before returning, so no instance exists for
        // a directory that isn't there.
        if (!productDir.isDirectory()) {
            throw new CodeGeneratorException(
                    "Product directory " + productPath + " does not exist");
        }
    }

    /**
     * Append common imports in {@param importBuffer}.
     * All interface code are likely to import the following modules.
     */
    private void appendCommonImports(final StringBuffer importBuffer) {
        // Each entry is a newline, a tab and a quoted path. These lines go inside the import block
        // that CodeGeneratorUtils.appendImportHeader opens; generate() closes that block only
        // after all methods have been scanned.
        importBuffer.append("\n\t\"fmt\"")
                .append("\n\t\"strings\"")
                .append("\n\t\"time\"")
                .append("\n")
                .append("\n\t\"github.com/hyperledger/fabric/core/chaincode/shim\"")
                .append("\n\tpb \"github.com/hyperledger/fabric/protos/peer\"")
                .append("\n\t\"git.example/org/project/chaincode/utils\"");
    }

    /**
     * Append signature of method Invoke in {@param invokerBuffer}.
     */
    private void appendInvokerSignature(final StringBuffer invokerBuffer,
                                        final String proxyName) {
        // This writes the opening brace and "switch" of Invoke but does not close them.
        // appendClosingToInvokeFunction must run after every case label has been added, or the
        // generated Go will not compile.
        String invokerSignature =
                String.format("func (handler *%s) Invoke(\n\tstub shim.ChaincodeStubInterface,\n\tfunction string,\n\targs []string,\n) pb.Response", proxyName);
        invokerBuffer.append(invokerSignature);
        // The generated switch tests the lower-cased function name, so each case label has to be
        // lower case as well.
        invokerBuffer.append("{\n\tswitch strings.ToLower(function){");
    }

    /**
     * Append switch command in "Invoke" function of {@param invokerBuffer}
     * for method specified by {@param methodName}.
     */
    private void appendInvokerSwitchForMethod(final StringBuffer invokerBuffer,
                                              final String proxyName,
                                              final String methodName) {
        // The whole label is lower-cased. It has the form "<proxyname>/<methodname>", and the
        // case calls the handler method under its original Java name. For example, proxy Foo
        // with method doWork gives case "foo/dowork" calling handler.doWork.
        String invokeString =
                String.format("\n\tcase \"%s\":\n\t\t return handler.%s(stub, args)", (proxyName + "/" + methodName).toLowerCase(), methodName);
        invokerBuffer.append(invokeString);
    }

    /**
     * Get signature for a method. The signature is in format
     * func (handler *$proxyName) $methodName(stub, args) pb.Response{
     */
    private String createMethodSignature(String proxyName, final String methodName) {
        // The signature ends with an open brace. The matching "}" is written in
        // appendOperatorParameters, so every method has to pass through that call.
        return String.format("func (handler *%s) %s(\n\tstub shim.ChaincodeStubInterface,\n\targs []string) pb.Response{",
                              proxyName, methodName);
    }

    /**
     * Add header of variable declaration to a method.
     */
    private void appendVarBufferHeader(final StringBuffer varBuffer) {
        // This opens a "var (" block that appendOperatorParameters closes. That block also
        // declares err, which is why the parsing lines can assign with "=" instead of ":=".
        varBuffer.append("\n\tvar (");
    }

    /**
     * Append the header of validation buffer.
     */
    private void appendValidationBufferHeader(StringBuffer validationBuffer) {
        // The ValidateArgs call is left open here. addArgumentToValidation appends one quoted name
        // per parameter, in args order, and appendOperatorParameters adds the last two names and
        // the closing parenthesis.
        validationBuffer.append("\terr = utils.ValidateArgs(args, []int{}");
    }

    /**
     * Add {@param argumentName} pass into validation function of ValidationUtil.
     */
    private void addArgumentToValidation(StringBuffer validationBuffer,
                                         String argumentName) {
        validationBuffer.append(", \"").append(argumentName).append("\"");
    }

    // a set of functions that will parse arguments of argumentType out of json
    // string args[{@param index}].
    private void addArrayParsingInMethod(final StringBuffer methodBodyBuffer,
                                         final int index,
                                         final String argumentName,
                                         final String argumentType) {
        // The doubled "%%s" comes out of String.format as a single "%s" for Go's BadRequestf to
        // fill in. For example, index 2, name ids and type int64 give: return
        // utils.BadRequestf("Failed to parse %s as int64 array", args[2]). Because the variable's
        // address is passed to FromString, Go counts it as used, so arrays need no dummy read.
        methodBodyBuffer.append("\n\t").append(
                String.format(
                        "if err = utils.FromString(args[%d], &%s); err != nil {",
                        index, argumentName))
                .append("\n\t\t").append(
                String.format(
                        "return utils.BadRequestf(\"Failed to parse %%s as %s array\", args[%d])",
                        argumentType, index))
                .append("\n\t}");
    }

    // add parsing of a string argument
    private void addStringParsingInMethod(final StringBuffer methodBodyBuffer,
                                          final int index,
                                          final String argumentName) {
        // A string needs no conversion, so no error check is emitted. Go does not count an
        // assignment as a use, so the caller also adds a dummy read.
        methodBodyBuffer.append("\n\t")
                .append(String.format("%s = args[%d]", argumentName, index));
    }

    // add parsing of an int argument
    private void addIntParsingInMethod(final StringBuffer methodBodyBuffer,
                                       final int index,
                                       final String argumentName) {
        methodBodyBuffer.append("\n\t")
                .append(String.format("%s, err = utils.ParseInt(args[%d])",
                                      argumentName, index))
                .append("\n\t").append("if err != nil {")
                .append("\n\t\t")
                .append(String.format("return utils.BadRequestf(\"Failed to parse %s input %%s as int\", args[%d])", argumentName, index))
                .append("\n\t}");
    }

    // add parsing of a long argument
    private void addLongParsingInMethod(final StringBuffer methodBodyBuffer,
                                        final int index,
                                        final String argumentName) {
        methodBodyBuffer.append("\n\t").append(
                String.format("%s, err = utils.ParseInt(args[%d])",
                              argumentName, index))
                .append("\n\t").append("if err != nil {")
                .append("\n\t\t").append(
                String.format(
                        "return utils.BadRequestf(\"Failed to parse %s input %%s as long\", args[%d])",
                        argumentName, index))
                .append("\n\t}");
    }

    // add parsing of a double argument
    private void addDoubleParsingInMethod(final StringBuffer methodBodyBuffer,
                                          final int index,
                                          final String argumentName) {
        methodBodyBuffer.append("\n\t").append(
                String.format("%s, err = utils.ParseFloat(args[%d])",
                              argumentName, index))
                .append("\n\t").append("if err != nil {")
                .append("\n\t\t").append(
                String.format(
                        "return utils.BadRequestf(\"Failed to parse %s input %%s as float64\", args[%d])",
                        argumentName, index))
                .append("\n\t}");
    }

    // add parsing of a boolean argument
    private void addBooleanParsingInMethod(final StringBuffer methodBodyBuffer,
                                           final int index,
                                           final String argumentName) {
        methodBodyBuffer.append("\n\t").append(
                String.format("%s, err = utils.ParseBool(args[%d])",
                              argumentName, index))
                .append("\n\t").append("if err != nil {")
                .append("\n\t\t").append(
                String.format(
                        "return utils.BadRequestf(\"Failed to parse %s input %%s as bool\", args[%d])",
                        argumentName, index))
                .append("\n\t}");
    }

    // add parsing of a time argument
    private void addTimeParsingInMethod(final StringBuffer methodBodyBuffer,
                                        final int index,
                                        final String argumentName) {
        methodBodyBuffer.append("\n\t").append(
                String.format("%s, err = utils.ParseTime(args[%d])",
                              argumentName, index))
                .append("\n\t").append("if err != nil {")
                .append("\n\t\t").append(
                String.format(
                        "return utils.BadRequestf(\"Failed to parse %s input %%s as time.Time\", args[%d])",
                        argumentName, index))
                .append("\n\t}");
    }

    // add parsing of a struct argument
    private void addStructParsingInMethod(final StringBuffer methodBodyBuffer,
                                          final int index,
                                          final String argumentName,
                                          final String fullQualifiedStructName) {
        // The struct is decoded from JSON into the variable through its address, and the Go
        // package-qualified type name appears in the error message.
        methodBodyBuffer.append("\n\t").append(
                String.format("err = utils.FromString(args[%d], &%s)", index,
                              argumentName))
                .append("\n\t").append("if err != nil {")
                .append("\n\t\t").append(
                String.format(
                        "return utils.BadRequestf(\"Failed to parse %s input %%s as %s\", args[%d])",
                        argumentName, fullQualifiedStructName, index))
                .append("\n\t}");
    }

    // add array argument in the header of a method
    private void addArrayArgumentInDeclaration(final StringBuffer varBuffer,
                                               final String argumentName,
                                               final String argumentType) {
        varBuffer.append("\n\t\t")
                .append(String.format("%s\t[]%s", argumentName, argumentType));
    }

    // add string argument in the header of a method
    private void addStringArgumentInDeclaration(final StringBuffer varBuffer,
                                                final String argumentName) {
        varBuffer.append("\n\t\t")
                .append(String.format("%s\tstring", argumentName));
    }

    // add int argument in the header of a method
    private void addIntArgumentInDeclaration(final StringBuffer varBuffer,
                                             final String argumentName) {
        varBuffer.append("\n\t\t")
                .append(String.format("%s\tint64", argumentName));
    }

    // add long argument in the header of a method
    private void addLongArgumentInDeclaration(final StringBuffer varBuffer,
                                              final String argumentName) {
        varBuffer.append("\n\t\t")
                .append(String.format("%s\tint64", argumentName));
    }

    // add double argument in the header of a method
    private void addDoubleArgumentInDeclaration(final StringBuffer varBuffer,
                                                final String argumentName) {
        varBuffer.append("\n\t\t")
                .append(String.format("%s\tfloat64", argumentName));
    }

    // add boolean argument in the header of a method
    private void addBooleanArgumentInDeclaration(final StringBuffer varBuffer,
                                                 final String argumentName) {
        varBuffer.append("\n\t\t")
                .append(String.format("%s\tbool", argumentName));
    }

    // add time argument in the header of a method
    private void addTimeArgumentInDeclaration(final StringBuffer varBuffer,
                                              final String argumentName) {
        varBuffer.append("\n\t\t")
                .append(String.format("%s\ttime.Time", argumentName));
    }

    // add struct arguments in the header of a method
    private void addStructArgumentInDeclaration(final StringBuffer varBuffer,
                                                final String argumentName,
                                                final String typeName) {
        varBuffer.append("\n\t\t").append(
                String.format("%s\t%s", argumentName, typeName));
    }

    // append "_ = $arg" to dummyReadBuffer, so that parameters will not be
    // considered as unused
    private void appendDummyRead(final StringBuffer dummyReadBuffer,
                                 final String argumentName) {
        // Go rejects a local variable that is declared but never read. Writing "_ = name" keeps
        // the generated stub compiling until real code uses the argument.
        dummyReadBuffer.append("\n\t")
                .append(String.format("_ = %s", argumentName));
    }

    /**
     * Append common operator parameters to method body and method header.
     * All methods need to have two common arguments, operatorID and operationTime.
     * @param parameterCount number of parameters of the method; the operator
     *                       arguments follow them in args
     */
    private void appendOperatorParameters(final StringBuffer varBuffer,
                                          final StringBuffer validationBuffer,
                                          final StringBuffer methodBodyBuffer,
                                          final StringBuffer dummyReadBuffer,
                                          int parameterCount) {

        // complete validation logic
        validationBuffer.append(", \"operatorID\", \"operationTime\")")
                .append("\n\t" + "if err != nil {")
                .append("\n\t\t" + "return utils.BadRequest(err.Error())")
                .append("\n\t}");

        // Add operatorID and operationTime into arguments
        varBuffer.append("\n\t\t")
                .append("operatorID\tstring")
                .append("\n\t\t")
                .append("operationTime\ttime.Time")
                .append("\n\t\t")
                .append("err\terror")
                .append("\n\t)\n");

        // Parsing operatorID and operationTime out from args
        methodBodyBuffer.append("\n\t")
                .append(String.format("operatorID = args[%d]", parameterCount))
                .append("\n\t").append(
                String.format("operationTime, err = utils.ParseTime(args[%d])",
                              parameterCount + 1))
                .append("\n\t").append("if err != nil {").append(
                String.format(
                        "\n\t\treturn utils.BadRequestf(\"Failed to parse operationTime input %%s as time\", args[%d])",
                        parameterCount + 1)).append("\n\t}");

        // placeholder for the user's implementation in the generated method
        methodBodyBuffer.append(
                "\n\t// TODO Your implementation goes here...");

        // Dummy read to avoid "not used" error when compiling
        methodBodyBuffer.append(dummyReadBuffer);
        // operatorID and operationTime are also only assigned in the stub, so they need their own
        // dummy reads.
        methodBodyBuffer.append("\n\t_ = operatorID")
                .append("\n\t_ = operationTime");

        // This closes the method body opened by createMethodSignature. The stub always answers
        // success with an empty payload.
        methodBodyBuffer.append("\n\treturn shim.Success(nil)")
                .append("\n}\n").append("\n");
    }

    // append closing to buffer of invoker function
    private void appendClosingToInvokeFunction(final StringBuffer
                                                       invokerBuffer,
                                               final String structName) {
        invokerBuffer.append("\n\tdefault:")
                .append("\n\t\treturn pb.Response{Status: 400,")
                .append(String.format(
                        "\n\t\t\tMessage: fmt.Sprintf(\"function: %%s is not supported by %s\", function)}",
                        structName)).append("\n\t}").append("\n}\n");
    }

    /**
     * Generate Interface chaincode file that can be compiled and executed in Fabric.
     * @param proxyClass the proxy class to serve as Interface from which proxy
     *                   code will be generated. All the public methods in proxyClass
     *                   will be generated in the Interface, together with struts
     *                   that appeared as parameters within those class.
     * @throws ClassNotFoundException if field class is not found
     * @throws IOException            if failed to write generated code
     */
    public void generate(final Class<?>  proxyClass)
            throws ClassNotFoundException, IOException {
        // The shared GOGenerator.basicClassNameMapping is updated by the put calls below, so types
        // registered here are visible to later generate calls that use the default mapping.
        this.generate(proxyClass, GOGenerator.basicClassNameMapping);
    }

    /**
     * Generate Fabric chaincode file that can be compiled and executed in Fabric.
     * @param proxyClass   the proxy class to serve as Interface from which proxy
     *                     code will be generated. All the public methods in proxyClass
     *                     will be generated in the Interface, together with struts
     *                     that appeared as parameters within those class.
     * @param classMapping mapping from Java classes to generated Go types
     * @throws ClassNotFoundException if "type" class in entity field not found
     * @throws IOException            if failed to write proxy to product path
     */
    public void generate(final Class<?>   proxyClass,
                         GoClassMapping classMapping)
            throws ClassNotFoundException, IOException {
        // A proxy class already in the mapping keeps its existing descriptor. In that case
        // ensurePathExists is not called from here.
        GoStruct structDefinition = classMapping.get(proxyClass);

        // generate structure definition for current Interface if it has not
        // been generated yet
        if (structDefinition == null) {
            structDefinition = CodeGeneratorUtils.extractDescriptor(proxyClass);
            CodeGeneratorUtils.ensurePathExists(productPath, basePackage,
                                                structDefinition.getPackageName());
            classMapping.put(proxyClass, structDefinition);
        }

        logger.info("Generating " + proxyClass.getName() + " as " + structDefinition);
        String currentPackage = structDefinition.getPackageName();

        // writer for the target file
        BufferedWriter targetFileWriter = CodeGeneratorUtils
                .createTargetFileWriter(productPath, basePackage,
                                        structDefinition);

        // components in the file
        StringBuffer importBuffer = new StringBuffer();
        StringBuffer structBuffer = new StringBuffer();
        StringBuffer enumBuffer = new StringBuffer();
        StringBuffer invokerBuffer = new StringBuffer();
        StringBuffer functionBuffer = new StringBuffer();

        // start of import buffer
        CodeGeneratorUtils.appendImportHeader(importBuffer);
        appendCommonImports(importBuffer);

        // The Invoke function is started before the method loop because every method adds a case
        // label to it while the loop runs.
        appendInvokerSignature(invokerBuffer, structDefinition.getStructName());
        // Get a set of imported packages
        Set<String> packagesToImport = new HashSet<>();
        // Get a set of enums defined by this proxy class, which will be
        // appended to the generated file
        Set<Class<?>> enumsToAppend = new HashSet<>();
        // Iterate all methods and add them into function buffer
        for (Method m : proxyClass.getMethods()) {
            // These four buffers are fresh for each method. Parameter names are therefore scoped
            // to one generated function, while the import and enum sets are shared across all
            // methods.
            StringBuffer varBuffer = new StringBuffer();
            StringBuffer dummyReadBuffer = new StringBuffer();
            StringBuffer validationBuffer = new StringBuffer();
            StringBuffer methodBodyBuffer = new StringBuffer();

            String methodName = m.getName();
            // getMethods() returns every public method, including those inherited from Object.
            // Those are not proxy methods and are skipped; every other one receives a switch case
            // and a stub.
            if (m.getDeclaringClass() == Object.class) {
                continue;
            }
            appendInvokerSwitchForMethod(invokerBuffer,
                                         structDefinition.getStructName(),
                                         methodName);
            String methodSignature =
                    createMethodSignature(structDefinition.getStructName(), methodName);
            appendVarBufferHeader(varBuffer);
            appendValidationBufferHeader(validationBuffer);

            // The parameter position i is the index into the Go args slice. The operator values
            // then occupy args[n] and args[n+1], where n is the parameter count. For example, a
            // method with 2 parameters reads operatorID from args[2] and operationTime from
            // args[3].
            for (int i = 0; i < m.getParameters().length; i++) {
                Parameter parameter = m.getParameters()[i];
                // Without the -parameters compiler flag, reflection reports synthetic names such
                // as arg0 and arg1. Those names then become the Go variable names and the
                // validation names.
                String argumentName = parameter.getName();

                // add argument into validation logic
                addArgumentToValidation(validationBuffer, argumentName);

                Class<?> argumentType = parameter.getType();

                // Array and List parameters both go through appendArrayParsingCode and become Go
                // slices. They skip appendDummyRead because the address passed to FromString
                // already counts as a use.
                if (argumentType.isArray()) { // Array property
                    Class<?> elementType = argumentType.getComponentType();
                    appendArrayParsingCode(
                            i, argumentName, packagesToImport, enumsToAppend,
                            elementType, currentPackage, classMapping,
                            importBuffer, varBuffer, methodBodyBuffer);
                } else if (List.class.isAssignableFrom(argumentType)) {
                    // Java erases a List's element type at runtime, so the annotation is the only
                    // source for it. A List parameter without @ListElement stops generation with
                    // an exception.
                    if (!parameter.isAnnotationPresent(ListElement.class)) {
                        throw new IllegalArgumentException(
                                "Argument " + parameter +
                                        " needs to be annotated by @ListElement to specify the " +
                                        "element type");
                    }
                    Class<?> elementType =
                            parameter.getAnnotation(ListElement.class).value();
                    appendArrayParsingCode(
                            i, argumentName, packagesToImport, enumsToAppend,
                            elementType, currentPackage, classMapping,
                            importBuffer, varBuffer, methodBodyBuffer);
                } else {
                    // float and double both map to Go float64. java.sql.Time maps to Go time.Time.
                    if (argumentType == String.class) {
                        addStringParsingInMethod(methodBodyBuffer, i,
                                                 argumentName);
                        addStringArgumentInDeclaration(varBuffer, argumentName);

                    } else if (argumentType == int.class ||
                            argumentType == Integer.class) {
                        addIntParsingInMethod(methodBodyBuffer, i,
                                              argumentName);
                        addIntArgumentInDeclaration(varBuffer, argumentName);
                    } else if (argumentType == long.class ||
                            argumentType == Long.class) {
                        addLongParsingInMethod(methodBodyBuffer, i,
                                               argumentName);
                        addLongArgumentInDeclaration(varBuffer, argumentName);
                    } else if (argumentType == float.class ||
                            argumentType == Float.class) {
                        addDoubleParsingInMethod(methodBodyBuffer, i,
                                                 argumentName);
                        addDoubleArgumentInDeclaration(varBuffer, argumentName);
                    } else if (argumentType == double.class ||
                            argumentType == Double.class) {
                        addDoubleParsingInMethod(methodBodyBuffer, i,
                                                 argumentName);
                        addDoubleArgumentInDeclaration(varBuffer, argumentName);
                    } else if (argumentType == boolean.class ||
                            argumentType == Boolean.class) {
                        addBooleanParsingInMethod(methodBodyBuffer, i,
                                                  argumentName);
                        addBooleanArgumentInDeclaration(varBuffer,
                                                        argumentName);
                    } else if (argumentType == Time.class) {
                        addTimeParsingInMethod(methodBodyBuffer, i,
                                               argumentName);
                        addTimeArgumentInDeclaration(varBuffer, argumentName);
                    } else if (argumentType.isEnum()) {
                        // The first time an enum is seen, it is registered under the current
                        // package and queued for emission in this file. Later uses find it in the
                        // mapping and are not queued again.
                        GoStruct enumDescriptor =
                                classMapping.get(argumentType);
                        if (enumDescriptor == null) {
                            enumDescriptor = new GoStruct(currentPackage,
                                                          argumentType
                                                                  .getSimpleName());
                            enumsToAppend.add(argumentType);
                            // append the enum type into mapping
                            classMapping.put(argumentType, enumDescriptor);
                        }

                        String enumTypeName = CodeGeneratorUtils.typeName(enumDescriptor, currentPackage, packagesToImport);
                        // Go's enum type is "type X string": the argument is converted to it
                        methodBodyBuffer.append("\n\t").append(String.format("%s = %s(args[%d])", argumentName, enumTypeName, i));
                        varBuffer.append("\n\t\t").append(String.format("%s\t%s", argumentName, enumTypeName));

                    } else { // struct or unknown argumentType
                        GoStruct goType = classMapping.get(argumentType);
                        // A struct type that is not yet in the mapping gets its Go definition
                        // generated before this method's code refers to it. Its package is
                        // imported, and the type qualified, only if it differs from the current one.
                        if (goType == null) { // nested struct class
                            logger.info("Found referenced class " + argumentType +
                                    ", starting to generate");
                            goType = CodeGeneratorUtils
                                    .extractDescriptor(argumentType);
                            // Generate the Go definition of Java struct
                            GOGenerator generator = new GOGenerator(basePackage, productPath);
                            generator.generateFromClasses(classMapping, argumentType);
                        }

                        // remember to import the generated handler for
                        // current argument
                        String structTypeName = CodeGeneratorUtils.typeName(goType, currentPackage, packagesToImport);

                        addStructParsingInMethod(methodBodyBuffer, i,
                                                 argumentName,
                                                 goType.fullQualifiedName());
                        addStructArgumentInDeclaration(varBuffer, argumentName,
                                                       structTypeName);
                    }
                    // Every non-collection parameter gets a dummy read, whatever branch its type
                    // took above.
                    appendDummyRead(dummyReadBuffer, argumentName);
                }
            }

            // append closing of method
            appendOperatorParameters(varBuffer, validationBuffer, methodBodyBuffer, dummyReadBuffer, m.getParameters().length);
            // Each generated function is laid out as signature, var block, validation, then body.
            // Validation assigns err, and err is declared in the var block, so the var block has
            // to come first.
            functionBuffer.append(methodSignature).append(varBuffer)
                    .append(validationBuffer).append(methodBodyBuffer);
        }

        // These closing steps run after the loop because packagesToImport and enumsToAppend are
        // only complete once all methods have been scanned. The import block has to be closed
        // after the collected imports are appended.
        appendClosingToInvokeFunction(invokerBuffer, structDefinition.getStructName());
        // Append imported packages; time is already among the common imports
        packagesToImport.remove("time");
        CodeGeneratorUtils.appendImports(importBuffer, basePackage, packagesToImport);
        // Append enum definitions
        CodeGeneratorUtils.appendEnums(enumBuffer, enumsToAppend);

        // append closing to import block
        CodeGeneratorUtils.appendClosingToImportBuffer(importBuffer);

        // append struct type
        appendStructBuffer(structBuffer, structDefinition.getStructName());
        // write content to file
        StringBuffer result = new StringBuffer().append("package ")
                .append(structDefinition.getPackageName()).append("\n\n")
                .append(importBuffer).append(enumBuffer).append(structBuffer)
                .append(invokerBuffer).append("\n").append(functionBuffer);
        // The file is assembled in this order: package clause, imports, enums, handler struct,
        // Invoke, then the per-method functions.
        targetFileWriter.write(result.toString());
        // close file handler
        targetFileWriter.close();
    }

    private void appendArrayParsingCode(final int index,
                                        final String argumentName,
                                        final Set<String> packagesToImport,
                                        final Set<Class<?>> enumsToAppend,
                                        final Class<?> elementType,
                                        final String currentPackage,
                                        final GoClassMapping classMapping,
                                        final StringBuffer importBuffer,
                                        final StringBuffer varBuffer,
                                        final StringBuffer methodBodyBuffer)
            throws ClassNotFoundException, IOException {
        GoStruct goType = classMapping.get(elementType);
        // A new element type is added to the mapping, so later arrays of the same type in any
        // method reuse it. An enum element is placed in the current package; any other element
        // type has its entity code generated into productPath.
        if (goType == null) {
            if (elementType.isEnum()) {
                goType = new GoStruct(currentPackage, elementType.getSimpleName());
                enumsToAppend.add(elementType);
            } else {
                goType = CodeGeneratorUtils.extractDescriptor(elementType);
                // Generate code for this class
                EntityCodeGenerator entityGenerator =
                        new EntityCodeGenerator(basePackage, productPath);
                entityGenerator.generate(elementType, classMapping);
            }
            // append the type into mapping
            classMapping.put(elementType, goType);
        }

        // An empty package name is treated the same as the current package. In both cases the bare
        // struct name is used and nothing is imported.
        String goTypeName = CodeGeneratorUtils.typeName(goType, currentPackage, packagesToImport);

        addArrayParsingInMethod(methodBodyBuffer, index, argumentName, goTypeName);
        addArrayArgumentInDeclaration(varBuffer, argumentName, goTypeName);
    }

    private void appendStructBuffer(final StringBuffer structBuffer,
                                    final String structName) {
        // The handler type has a single id field. All generated methods, including Invoke, use a
        // pointer to this struct as their receiver.
        structBuffer.append(String.format("type %s struct {", structName))
                .append("\n\t").append("id string")
                .append("\n}").append("\n\n");
    }
}
