/*
 * Holds one financing term as four strings, id, name, description and content, each with a getter
 * and a setter that returns this so calls chain, as in new FinancingTerm().setId(a).setName(b).
 * Values are stored as given, null included.
 */
package com.ibm.crl.bc.hejia.sdk.financing;

public class FinancingTerm {
    protected String id;

    protected String name;

    protected String description;

    protected String content;

    public String getId() {
        return id;
    }

    public FinancingTerm setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public FinancingTerm setName(String name) {
        this.name = name;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public FinancingTerm setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getContent() {
        return content;
    }

    public FinancingTerm setContent(String content) {
        this.content = content;
        return this;
    }

}
