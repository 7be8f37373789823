/*
 * Holds the fields of one scanned ID record, set once through ParsedRecordBuilder and read through
 * getters that rename them for the registration form. The name getters each split the single
 * subscriberName field again on every call, so first name, middle name and surname always agree
 * with one another.
 */
package tnm.co.mw.simregistration.model.person;

/**
 * An individual read from the barcode of a national ID (see RecordParser), used to pre-fill the
 * new-individual pages. The record carries the full name in one field ("FIRST [MIDDLE...] SURNAME"):
 * the first word is the first name, the last word the surname, the words between the middle name.
 */
public class IndividualPerson {

    private String idNumber;
    private String secondaryInfo;
    private String referenceNumber;
    private String birthDate;
    private String category;
    private String subscriberName;
    private String registrationDate;

    private IndividualPerson(ParsedRecordBuilder builder) {
        this.idNumber = builder.idNumber;
        this.secondaryInfo = builder.secondaryInfo;
        this.referenceNumber = builder.referenceNumber;
        this.birthDate = builder.birthDate;
        this.category = builder.category;
        this.subscriberName = builder.subscriberName;
        this.registrationDate = builder.registrationDate;
    }

    /**
     * The name is trimmed and split on runs of whitespace, so extra spaces never produce empty
     * words. A null or blank name gives no words, and every name getter then returns an empty
     * string.
     */
    private String[] getNames() {
        if (subscriberName == null) return new String[0];
        String trimmed = subscriberName.trim();
        if (trimmed.isEmpty()) return new String[0];
        return trimmed.split("\\s+");
    }

    public String getFirstName() {
        String[] names = getNames();
        return names.length > 0 ? names[0] : "";
    }

    public String getMiddleName() {
        String[] names = getNames();
        StringBuilder middle = new StringBuilder();
        // Takes every word strictly between the first and the last: "MARY ANN GRACE BANDA" gives
        // "ANN GRACE", while a name of one or two words has no middle name and gives "".
        for (int i = 1; i < names.length - 1; i++) {
            if (middle.length() > 0) middle.append(" ");
            middle.append(names[i]);
        }
        return middle.toString();
    }

    public String getSurname() {
        String[] names = getNames();
        // Needs at least two words, so a single-word name such as "MARY" is taken as the first
        // name only and the surname is "".
        return names.length > 1 ? names[names.length - 1] : "";
    }

    public String getDateOfBirth() {
        // Returned exactly as the record holds it; no date conversion happens here.
        return birthDate;
    }

    //the record's category field holds the gender ("male" / "female")
    public String getGender() {
        return category;
    }

    public String getIdNumber() {
        return idNumber;
    }

    //the date the record carries after the birth date and sex (yyyy-MM-dd)
    public String getIdExpiry() {
        return registrationDate;
    }

    /**
     * Collects fields in any order, each setter returning the builder for chaining, and any field
     * never set stays null in the built object. The constructor is private, so this builder is the
     * only way to create an IndividualPerson.
     */
    public static class ParsedRecordBuilder {

        private String idNumber;
        private String secondaryInfo;
        private String referenceNumber;
        private String birthDate;
        private String category;
        private String subscriberName;
        private String registrationDate;

        public ParsedRecordBuilder idNumber(String idNumber) {
            this.idNumber = idNumber;
            return this;
        }

        public ParsedRecordBuilder secondaryInfo(String secondaryInfo) {
            this.secondaryInfo = secondaryInfo;
            return this;
        }

        public ParsedRecordBuilder referenceNumber(String referenceNumber) {
            this.referenceNumber = referenceNumber;
            return this;
        }

        public ParsedRecordBuilder birthDate(String birthDate) {
            this.birthDate = birthDate;
            return this;
        }

        public ParsedRecordBuilder category(String category) {
            this.category = category;
            return this;
        }

        public ParsedRecordBuilder subscriberName(String subscriberName) {
            this.subscriberName = subscriberName;
            return this;
        }

        public ParsedRecordBuilder registrationDate(String registrationDate) {
            this.registrationDate = registrationDate;
            return this;
        }

        public IndividualPerson build() {
            return new IndividualPerson(this);
        }
    }//ParsedRecordBuilder

}//IndividualPerson
