/*
 * Holds a three-part numeric version, reads it from dotted text and orders versions numerically,
 * part by part.
 */
package com.ibm.crl.bc.hejia.sdk.contract;

/**
 * Version of a trade contract, written as "major.minor.revision", e.g. "0.1.0".
 */
public class ContractVersion implements Comparable<ContractVersion> {
    protected int major;
    protected int minor;
    protected int revision;

    public ContractVersion() {
    }

    public ContractVersion(int major, int minor, int revision) {
        this.major = major;
        this.minor = minor;
        this.revision = revision;
    }

    public static ContractVersion parse(String version) {
        String[] parts = version.split("\\.");
        return new ContractVersion(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    /**
     * Compares major, then minor, then revision as numbers, so 0.10.0 sorts after 0.9.0 even
     * though the text "0.10.0" sorts before "0.9.0".
     */
    @Override
    public int compareTo(ContractVersion o) {
        if (major != o.major)
            return Integer.compare(major, o.major);
        if (minor != o.minor)
            return Integer.compare(minor, o.minor);
        return Integer.compare(revision, o.revision);
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + revision;
    }

    public int getMajor() {
        return major;
    }

    public ContractVersion setMajor(int major) {
        this.major = major;
        return this;
    }

    public int getMinor() {
        return minor;
    }

    public ContractVersion setMinor(int minor) {
        this.minor = minor;
        return this;
    }

    public int getRevision() {
        return revision;
    }

    public ContractVersion setRevision(int revision) {
        this.revision = revision;
        return this;
    }
}
