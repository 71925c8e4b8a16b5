/*
 * Generates the source text of a Go chaincode handler from the public methods of a Java proxy
 * type. generate walks proxyClass by reflection and, for each method not declared by Object,
 * appends one case to a lower-cased switch in an Invoke method and one Go function that declares,
 * validates and parses that method's string arguments. Parameter types become Go type names
 * through classNameMapping, and the package names gathered while doing so become the import block.
 * The output is the package clause, imports, a struct with one id field, Invoke, then the
 * per-method functions, in that order.
 */
package com.ibm.crl.bc.hejia.go;

import com.ibm.crl.bc.hejia.sdk.common.util.ListElement;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.sql.Time;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HandlerCodeGenerator {
    /**
     * Written verbatim as the Go package clause; it is also handed to typeName when Go type names
     * are built.
     */
    private final String packageName;
    /**
     * Used only as the prefix of each switch label, joined to the method name with a slash.
     */
    private final String goFileName;
    /**
     * Receiver type of Invoke and of every generated function, name of the emitted struct, and
     * part of the default-case error message.
     */
    private final String targetStructName;
    private final Class<?> proxyClass;

    /**
     * Built-in Java-to-Go type table, filled by a double-brace initializer (an anonymous HashMap
     * subclass). Field initializers run before the constructor body, so these entries already
     * exist when the caller's entries are added.
     */
    private final GoClassMapping classNameMapping =
            new GoClassMapping(new HashMap<Class<?>, GoStruct>() {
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
                    // The only built-in entry with a package; imports then skip "time" because the
                    // fixed import list already has it.
                    put(Time.class, new GoStruct("time", "Time"));
                }
            });

    public HandlerCodeGenerator(String packageName, String goFileName, String targetStructName,
                                Class<?> proxyClass, Map<Class<?>, GoStruct> classNameMapping) {
        this.packageName = packageName;
        this.goFileName = goFileName;
        this.targetStructName = targetStructName;
        this.proxyClass = proxyClass;

        // Each caller entry is added through GoClassMapping.put, so extra types such as model
        // structs and enums can be resolved in generate.
        for(Class<?> className : classNameMapping.keySet()) {
            this.classNameMapping.put(className, classNameMapping.get(className));
        }
    }


    /**
     * The Invoke switch and the Go functions are built in the same pass over the methods, so cases
     * and functions come out in the same order.
     */
    public String generate() throws ClassNotFoundException {
        StringBuffer invokerBuffer = new StringBuffer();

        // Prepare invoker
        String invokerSignature = String.format(
                "func (handler *%s) Invoke(\n\tstub shim.ChaincodeStubInterface,\n\tfunction string,\n\targs []string,\n) pb.Response",
                targetStructName);
        invokerBuffer.append(invokerSignature);
        // Lowering the incoming function name makes dispatch case-insensitive, which is why every
        // case label is lowered too.
        invokerBuffer.append("{\n\tswitch strings.ToLower(function){");

        StringBuffer functionBuffer = new StringBuffer();
        // Filled through typeName while parameter types are resolved, and read only after the loop
        // to write the import block.
        Set<String> packagesToImport = new HashSet<>();

        // getMethods returns every public method, including inherited ones, in no fixed order. Two
        // overloads with the same name would emit duplicate case labels and duplicate Go
        // functions. Methods inherited from Object are not proxy methods and are skipped.
        for (Method m : proxyClass.getMethods()) {
            String methodName = m.getName();
            if (m.getDeclaringClass() == Object.class) {
                continue;
            }
            // The switch lowers the incoming function name before matching, so the whole label is
            // lowered as well. Example: goFileName "Asset" and method "createAsset" give
            // case "asset/createasset".
            String invokeString = String.format("\n\tcase \"%s\":\n\t\t return handler.%s(stub, args)", (goFileName + "/" + methodName).toLowerCase(), methodName);
            invokerBuffer.append(invokeString);

            // Prepare functions
            String methodSignature = String.format(
                    "func (handler *%s) %s(\n\tstub shim.ChaincodeStubInterface,\n\targs []string) pb.Response{",
                    targetStructName,
                    methodName);

            // Opens a Go var block; each parameter adds one line, and operatorID, operationTime
            // and err close it.
            StringBuffer varBuffer = new StringBuffer();
            varBuffer.append("\n\tvar (");
            // Collects "_ = name" lines, which Go needs because a local that is only assigned,
            // like a plain string copy, is otherwise rejected as unused.
            StringBuffer dummyReadBuffer = new StringBuffer();

            // Each parameter name is appended in order, then operatorID and operationTime, so the
            // Go check lists every expected argument by name.
            StringBuffer validationBuffer = new StringBuffer("\terr = utils.ValidateArgs(args, []int{}");

            StringBuffer methodBodyBuffer = new StringBuffer();

            // Parameter i of the Java method reads args[i] in Go. Names come from
            // Parameter.getName, which gives the real names only if the class was compiled to keep
            // them, otherwise arg0, arg1 and so on.
            for (int i = 0; i < m.getParameters().length; i++) {
                Parameter parameter = m.getParameters()[i];
                String argumentName = parameter.getName();
                validationBuffer.append(", \"").append(argumentName).append("\"");
                Class<?> argumentType = parameter.getType();
                // Arrays and Lists both become Go slices, parsed from a single string argument by
                // utils.FromString into the address of the variable.
                if (argumentType.isArray()) {
                    Class<?> elementType = argumentType.getComponentType();
                    GoStruct goType = classNameMapping.get(elementType);
                    // typeName may qualify the name with a package and record that package in
                    // packagesToImport.
                    String goTypeName = CodeGeneratorUtils.typeName(goType, packageName, packagesToImport);

                    // The doubled %% survives String.format as a literal %s, so Go fills in the
                    // raw argument at run time. Example: i 0 and type Item give
                    // BadRequestf("Failed to parse %s as Item array", args[0]).
                    methodBodyBuffer.append("\n\t").append(String.format("if err = utils.FromString(args[%d], &%s); err != nil {", i, argumentName))
                            .append("\n\t\t").append(String.format("return utils.BadRequestf(\"Failed to parse %%s as %s array\", args[%d])", goTypeName, i))
                            .append("\n\t}");

                    varBuffer.append("\n\t\t").append(String.format("%s\t[]%s", argumentName, goTypeName));
                } else if (List.class.isAssignableFrom(argumentType)) {
                    // Type erasure leaves a List parameter with no element type at run time, so
                    // @ListElement has to supply it; without it generation stops with this
                    // exception.
                    if (!parameter.isAnnotationPresent(ListElement.class)) {
                        throw new IllegalArgumentException("Argument " + parameter + " needs to be annotated by @ListElement to specify the element type");
                    }
                    Class<?> elementType = parameter.getAnnotation(ListElement.class).value();
                    GoStruct goType = classNameMapping.get(elementType);
                    String goTypeName = CodeGeneratorUtils.typeName(goType, packageName, packagesToImport);
                    methodBodyBuffer.append("\n\t").append(String.format("if err = utils.FromString(args[%d], &%s); err != nil {", i, argumentName))
                            .append("\n\t\t").append(String.format("return utils.BadRequestf(\"Failed to parse %%s as %s array\", args[%d])", goTypeName, i))
                            .append("\n\t}");

                    varBuffer.append("\n\t\t").append(String.format("%s\t[]%s", argumentName, goTypeName));
                } else {
                    if (argumentType == String.class) {
                        // Strings need no parsing and so produce no error check; the dummy read
                        // below keeps Go from rejecting the variable.
                        methodBodyBuffer.append("\n\t").append(String.format("%s = args[%d]", argumentName, i));
                        varBuffer.append("\n\t\t").append(String.format("%s\tstring", argumentName));
                    } else if (argumentType == int.class || argumentType == Integer.class) {
                        // Example: parameter amount at index 2 emits "amount, err =
                        // utils.ParseInt(args[2])" and a BadRequestf naming amount and args[2] on
                        // failure.
                        methodBodyBuffer.append("\n\t").append(String.format("%s, err = utils.ParseInt(args[%d])", argumentName, i)).append("\n\t")
                                .append("if err != nil {").append("\n\t\t")
                                .append(String.format("return utils.BadRequestf(\"Failed to parse %s input %%s as int\", args[%d])", argumentName, i))
                                .append("\n\t}");

                        // Java int and long both declare an int64 variable and parse with the same
                        // ParseInt call; only the message differs.
                        varBuffer.append("\n\t\t").append(String.format("%s\tint64", argumentName));
                    } else if (argumentType == long.class || argumentType == Long.class) {
                        methodBodyBuffer.append("\n\t").append(String.format("%s, err = utils.ParseInt(args[%d])", argumentName, i)).append("\n\t")
                                .append("if err != nil {").append("\n\t\t")
                                .append(String.format("return utils.BadRequestf(\"Failed to parse %s input %%s as long\", args[%d])", argumentName, i))
                                .append("\n\t}");

                        varBuffer.append("\n\t\t").append(String.format("%s\tint64", argumentName));
                    } else if (argumentType == float.class || argumentType == Float.class) {
                        // Java float and double both declare a float64 and use ParseFloat.
                        methodBodyBuffer.append("\n\t").append(String.format("%s, err = utils.ParseFloat(args[%d])", argumentName, i)).append("\n\t")
                                .append("if err != nil {").append("\n\t\t")
                                .append(String.format("return utils.BadRequestf(\"Failed to parse %s input %%s as float64\", args[%d])", argumentName, i))
                                .append("\n\t}");

                        varBuffer.append("\n\t\t").append(String.format("%s\tfloat64", argumentName));
                    } else if (argumentType == double.class || argumentType == Double.class) {
                        methodBodyBuffer.append("\n\t").append(String.format("%s, err = utils.ParseFloat(args[%d])", argumentName, i)).append("\n\t")
                                .append("if err != nil {").append("\n\t\t")
                                .append(String.format("return utils.BadRequestf(\"Failed to parse %s input %%s as float64\", args[%d])", argumentName, i))
                                .append("\n\t}");

                        varBuffer.append("\n\t\t").append(String.format("%s\tfloat64", argumentName));
                    } else if (argumentType == boolean.class || argumentType == Boolean.class) {
                        methodBodyBuffer.append("\n\t").append(String.format("%s, err = utils.ParseBool(args[%d])", argumentName, i)).append("\n\t")
                                .append("if err != nil {").append("\n\t\t")
                                .append(String.format("return utils.BadRequestf(\"Failed to parse %s input %%s as bool\", args[%d])", argumentName, i))
                                .append("\n\t}");

                        varBuffer.append("\n\t\t").append(String.format("%s\tbool", argumentName));
                    } else if (argumentType == Time.class) {
                        // Java Time becomes Go time.Time, parsed by utils.ParseTime, the same call
                        // later used for operationTime.
                        methodBodyBuffer.append("\n\t").append(String.format("%s, err = utils.ParseTime(args[%d])", argumentName, i)).append("\n\t")
                                .append("if err != nil {").append("\n\t\t")
                                .append(String.format("return utils.BadRequestf(\"Failed to parse %s input %%s as time.Time\", args[%d])", argumentName, i))
                                .append("\n\t}");

                        varBuffer.append("\n\t\t").append(String.format("%s\ttime.Time", argumentName));
                    } else if(argumentType.isEnum()) {
                        // Enums need an entry in classNameMapping. The value is a plain Go type
                        // conversion of the string, so no parse error is checked for it.
                        GoStruct goType = classNameMapping.get(argumentType);
                        String goTypeName = CodeGeneratorUtils.typeName(goType, packageName, packagesToImport);
                        varBuffer.append("\n\t\t").append(String.format("%s\t%s", argumentName, goTypeName));
                        methodBodyBuffer.append("\n\t").append(String.format("%s = %s(args[%d])", argumentName, goTypeName, i));
                    } else{
                        // Any other type is looked up in classNameMapping and decoded by
                        // FromString; its error message uses the mapped type's fully qualified
                        // name.
                        GoStruct goType = classNameMapping.get(argumentType);
                        String goTypeName = CodeGeneratorUtils.typeName(goType, packageName, packagesToImport);
                        varBuffer.append("\n\t\t").append(String.format("%s\t%s", argumentName, goTypeName));
                        methodBodyBuffer.append("\n\t").append(String.format("err = utils.FromString(args[%d], &%s)", i, argumentName)).append("\n\t")
                                .append("if err != nil {").append("\n\t\t")
                                .append(String.format("return utils.BadRequestf(\"Failed to parse %s input %%s as %s\", args[%d])", argumentName, goType.fullQualifiedName(), i))
                                .append("\n\t}");
                    }
                    // Only parameters in this else branch get a dummy read; slices are already
                    // used through &name in their FromString call.
                    dummyReadBuffer.append("\n\t").append(String.format("_ = %s", argumentName));
                }
            }
            // Closes the ValidateArgs call and returns BadRequest with the validation error text
            // when the check fails.
            validationBuffer.append(", \"operatorID\", \"operationTime\")")
                    .append("\n\tif err != nil {\n\t\treturn utils.BadRequest(err.Error())\n\t}");

            // Always add operator and time
            varBuffer.append("\n\t\t").append("operatorID\tstring")
                    .append("\n\t\t").append("operationTime\ttime.Time")
                    .append("\n\t\t").append("err\terror")
                    .append("\n\t)\n");

            // The two extra arguments always follow the method's own. Example: with two
            // parameters, operatorID is args[2] and operationTime is parsed from args[3].
            methodBodyBuffer.append("\n\t").append(String.format("operatorID = args[%d]", m.getParameters().length))
                    .append("\n\t").append(String.format("operationTime, err = utils.ParseTime(args[%d])", m.getParameters().length + 1))
                    .append("\n\tif err != nil {").append(String.format("\n\t\treturn utils.BadRequestf(\"Failed to parse operationTime input %%s as time\", args[%d])", m.getParameters().length + 1)).append("\n\t}");

            // The generated function is a skeleton: this placeholder line marks where the real
            // logic goes, between parsing and the final Success response.
            methodBodyBuffer.append("\n\t// TODO Your implementation goes here...");

            methodBodyBuffer.append(dummyReadBuffer);

            // The same unused-variable rule applies to operatorID and operationTime, which the
            // skeleton never reads.
            methodBodyBuffer.append("\n\t_ = operatorID")
                    .append("\n\t_ = operationTime")
                    .append("\n\treturn shim.Success(nil)")
                    .append("\n}\n");
            methodBodyBuffer.append("\n");

            // Compile the method
            functionBuffer.append(methodSignature)
                    .append(varBuffer)
                    .append(validationBuffer)
                    .append(methodBodyBuffer);
        }

        // handler.function not found
        invokerBuffer.append("\n\tdefault:")
                .append("\n\t\treturn pb.Response{Status: 400,")
                .append(String.format("\n\t\t\tMessage: fmt.Sprintf(\"function: %%s is not supported by %s\", function)}", targetStructName));
        // Closes the switch and the Invoke function; the default case before it answers any
        // unknown function name with status 400.
        invokerBuffer.append("\n\t}\n}\n");

        // Assembling imports
        StringBuffer importBuffer = new StringBuffer().append("import (")
                .append("\n\t\"fmt\"")
                .append("\n\t\"strings\"")
                .append("\n\t\"time\"")
                .append("\n")
                .append("\n\t\"github.com/hyperledger/fabric/core/chaincode/shim\"")
                .append("\n\tpb \"github.com/hyperledger/fabric/protos/peer\"")
                .append("\n\t\"git.example/bc/ledger-pilot/chaincode/utils\"");

        // This loop variable hides the packageName field. Empty names come from mapping entries
        // with an empty package, such as the built-in Go types, and need no import; time is
        // imported above.
        for (String packageName : packagesToImport) {
            // A null or empty package comes from mapping entries such as the built-in Go types and
            // needs no import.
            if (packageName == null || packageName.isEmpty() || packageName.equals("time")) {
                continue;
            }

            // Every other recorded package is imported from one fixed models path, with the
            // package name as the last element.
            importBuffer.append(String.format("\n\t\"git.example/bc/ledger-pilot/chaincode/models/%s\"", packageName));
        }

        importBuffer.append("\n\t// Your import goes here")
                .append("\n)").append("\n\n");


        // The emitted struct has a single id string field, whatever the proxy type declares.
        StringBuffer structBuffer = new StringBuffer()
                .append(String.format("type %s struct {", targetStructName))
                .append("\n\t")
                .append("id string")
                .append("\n}")
                .append("\n\n");

        // Assemble the entire file
        StringBuffer result = new StringBuffer()
                .append("package ").append(packageName).append("\n\n")
                .append(importBuffer)
                .append(structBuffer)
                .append(invokerBuffer)
                .append("\n")
                .append(functionBuffer);

        // Returned as one string; nothing is written to disk and nothing is formatted as Go
        // source.
        return result.toString();
    }
}
