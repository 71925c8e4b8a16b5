/*
 * Holds one inspection result for an order: grade, inspector, site, report number, conclusion,
 * criteria and method, the inspected goods, time, status, attachments and an operation log. Unlike
 * the other record classes, it refers to a single Goods value rather than an array, and it keeps
 * the grade and the inspection status as ints. It is a mutable bean with chainable setters, and
 * Jackson ignores a docType property on it. ReceivingRecord refers to quality records by id
 * through its qualityRecordIds array.
 */
package com.ibm.crl.bc.hejia.sdk.logistics;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ibm.crl.bc.hejia.sdk.common.Attachment;
import com.ibm.crl.bc.hejia.sdk.common.Goods;
import com.ibm.crl.bc.hejia.sdk.common.Operation;
import com.ibm.crl.bc.hejia.sdk.common.Property;
import com.ibm.crl.bc.hejia.sdk.common.util.ListElement;

import java.util.List;

@JsonIgnoreProperties(value = { "docType" })
public class QualityRecord {
    // ReceivingRecord objects collect this identifier in their qualityRecordIds array.
    protected String id;
    protected String orderId;
    // A primitive int, so it reads 0 rather than null after the no-argument constructor; no range
    // is enforced.
    protected int qualityGrade;
    protected String inspector;
    protected String inspectionSite;
    protected String reportNo;
    protected String conclusion;
    protected String inspectionCriteria;
    protected String inspectionMethod;
    protected String remark;
    protected Property[] properties;
    // A single inspected item, not an array as in the other records.
    protected Goods good;
    // The time is kept as a string, and no format is checked.
    protected String inspectionTime;
    // Also a primitive int that defaults to 0; this class does not define which values it may
    // take.
    protected int inspectionStatus;
    protected Attachment[] attachments;
    // The operation log is held by reference and is null after the no-argument constructor.
    @ListElement(Operation.class)
    protected List<Operation> operations;

    // Leaves the object fields null and both int fields at 0.
    public QualityRecord() {
    }

    // Stores each argument directly, so the arrays, the Goods value and the list are shared with
    // the caller.
    public QualityRecord(String id, String orderId, int qualityGrade, String inspector, String inspectionSite, String reportNo, String conclusion, String inspectionCriteria, String inspectionMethod, String remark, Property[] properties, Goods good, String inspectionTime, int inspectionStatus, Attachment[] attachments, List<Operation> operations) {
        this.id = id;
        this.orderId = orderId;
        this.qualityGrade = qualityGrade;
        this.inspector = inspector;
        this.inspectionSite = inspectionSite;
        this.reportNo = reportNo;
        this.conclusion = conclusion;
        this.inspectionCriteria = inspectionCriteria;
        this.inspectionMethod = inspectionMethod;
        this.remark = remark;
        this.properties = properties;
        this.good = good;
        this.inspectionTime = inspectionTime;
        this.inspectionStatus = inspectionStatus;
        this.attachments = attachments;
        this.operations = operations;
    }

    public String getId() {
        return id;
    }

    // Returns this so setters can be chained.
    public QualityRecord setId(String id) {
        this.id = id;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public QualityRecord setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public int getQualityGrade() {
        return qualityGrade;
    }

    // Accepts any int, negative values included.
    public QualityRecord setQualityGrade(int qualityGrade) {
        this.qualityGrade = qualityGrade;
        return this;
    }

    public String getInspector() {
        return inspector;
    }

    public QualityRecord setInspector(String inspector) {
        this.inspector = inspector;
        return this;
    }

    public String getInspectionSite() {
        return inspectionSite;
    }

    public QualityRecord setInspectionSite(String inspectionSite) {
        this.inspectionSite = inspectionSite;
        return this;
    }

    public String getReportNo() {
        return reportNo;
    }

    public QualityRecord setReportNo(String reportNo) {
        this.reportNo = reportNo;
        return this;
    }

    public String getConclusion() {
        return conclusion;
    }

    public QualityRecord setConclusion(String conclusion) {
        this.conclusion = conclusion;
        return this;
    }

    public String getInspectionCriteria() {
        return inspectionCriteria;
    }

    public QualityRecord setInspectionCriteria(String inspectionCriteria) {
        this.inspectionCriteria = inspectionCriteria;
        return this;
    }

    public String getInspectionMethod() {
        return inspectionMethod;
    }

    public QualityRecord setInspectionMethod(String inspectionMethod) {
        this.inspectionMethod = inspectionMethod;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public QualityRecord setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public Property[] getProperties() {
        return properties;
    }

    public QualityRecord setProperties(Property[] properties) {
        this.properties = properties;
        return this;
    }

    public Goods getGood() {
        return good;
    }

    public QualityRecord setGood(Goods good) {
        this.good = good;
        return this;
    }

    public String getInspectionTime() {
        return inspectionTime;
    }

    public QualityRecord setInspectionTime(String inspectionTime) {
        this.inspectionTime = inspectionTime;
        return this;
    }

    public int getInspectionStatus() {
        return inspectionStatus;
    }

    // Any int is accepted, and no transition between statuses is checked.
    public QualityRecord setInspectionStatus(int inspectionStatus) {
        this.inspectionStatus = inspectionStatus;
        return this;
    }

    public Attachment[] getAttachments() {
        return attachments;
    }

    public QualityRecord setAttachments(Attachment[] attachments) {
        this.attachments = attachments;
        return this;
    }

    public List<Operation> getOperations() {
        return operations;
    }

    public QualityRecord setOperations(List<Operation> operations) {
        this.operations = operations;
        return this;
    }
}
