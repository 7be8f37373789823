/*
 * Turns a delimited record string into an IndividualPerson. splitRecord breaks the text into its
 * non-empty fields. parseRecord stores that list in a static field and calls private getters that
 * read fixed positions from it, so those getters work only after parseRecord has set the list.
 * Field 4 holds two six-digit dates in YYMMDD form. A list of 15 fields has an extra
 * secondary-info field, which moves the category from index 11 to 12.
 */
package tnm.co.mw.simregistration.helpers;

import java.util.ArrayList;
import java.util.List;

import tnm.co.mw.simregistration.model.person.IndividualPerson;

public class RecordParser {

    private static List<String> fields;

    //split the record into its non-empty fields
    public static List<String> splitRecord(String record){
        try{
            // Tilde and comma become "<", so all three act as separators. For example, "A~B,,C<D"
            // becomes "A<B<<C<D", which splits into A, B, "", C, D, and the empty part is dropped.
            String[] parts = record.replace("~","<").replace(",","<").split("<");
            List<String> splitFields = new ArrayList<>();
            for (String singleField : parts){
                if(!singleField.equals("")) splitFields.add(singleField);
            }
            return splitFields;
        }catch (Exception e){
            // Any failure, such as a null record, returns null instead of a list.
            return null;
        }
    }//splitRecord()

    public static String getReferenceNumber(){
        return fields.get(8).trim();
    }

    private static String getSecondaryInfo(){
         if(fields.size()==15) return fields.get(11).trim();
         return "";
    }//getSecondaryInfo()

    private static String getCategory(){
        if(fields.size()==15) return fields.get(12).toLowerCase();
        return fields.get(11).toLowerCase();
    }

    private static String getIdNumber(){
        return fields.get(10).trim();
    }

    public static IndividualPerson parseRecord(List<String> fields){
        // This must be set before the getters below run, since all of them read this list.
        RecordParser.fields = fields;

        IndividualPerson.ParsedRecordBuilder builder = new IndividualPerson.ParsedRecordBuilder()
        .idNumber(RecordParser.getIdNumber())
        .secondaryInfo(RecordParser.getSecondaryInfo())
        .referenceNumber(RecordParser.getReferenceNumber())
        .birthDate(RecordParser.parseBirthDate())
        .category(RecordParser.getCategory())
        .subscriberName(RecordParser.getSubscriberName())
        .registrationDate(RecordParser.parseRegistrationDate());

        return builder.build();
    }

    private static String getSubscriberName() {
        return fields.get(9).trim();
    }

    private static String parseRegistrationDate(){
        // Characters 8–9, 10–11 and 12–13 of field 4 become year, month and day joined with "-",
        // and the year always gets the prefix "20".
        return "20"+fields.get(4).substring(8,10)+"-"+fields.get(4).substring(10,12)+"-"+fields.get(4).substring(12,14);
    }

    private static String parseBirthDate(){
        // A two-digit birth year below 18 gets the prefix "20" and any other gets "19", so "05"
        // becomes "2005" and "45" becomes "1945".
        String prefix = Integer.parseInt(fields.get(4).substring(0,2)) < 18 ? "20":"19";
        return prefix+fields.get(4).substring(0,2)+"-"+fields.get(4).substring(2,4)+"-"+fields.get(4).substring(4,6);
    }


}//RecordParser
