/*
 * Names a trade context by type and id, with an optional amount, and uses only type and id for
 * equality and hashing, so it can act as a map or set key.
 */
package com.ibm.crl.bc.hejia.sdk.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.Objects;

@JsonIgnoreProperties(value = { "docType" })
public class TradeContext {
    protected TradeContextType type;
    protected String id;
    // Left out of equals and hashCode, so two contexts that differ only in amount are equal.
    protected Currency amount;

    public TradeContext() {
    }

    public TradeContext(TradeContextType type, String id) {
        this.type = type;
        this.id = id;
    }

    public TradeContextType getType() {
        return type;
    }

    public TradeContext setType(TradeContextType type) {
        this.type = type;
        return this;
    }

    public String getId() {
        return id;
    }

    public TradeContext setId(String id) {
        this.id = id;
        return this;
    }

    public Currency getAmount() {
        return amount;
    }

    public TradeContext setAmount(Currency amount) {
        this.amount = amount;
        return this;
    }

    /** A context is identified by its type and id; the mock trade context proxy keys on it. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TradeContext))
            return false;
        TradeContext other = (TradeContext) o;
        // A null argument already failed the instanceof test; type is compared by reference and id
        // by Objects.equals, so two null ids match; changing type or id while the object sits in a
        // hash-based collection makes lookups miss it.
        return type == other.type && Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, id);
    }

    @Override
    public String toString() {
        return type + ":" + id;
    }
}
