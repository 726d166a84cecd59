/*
 * Converts enum constants to and from JSON strings. The constructor reads the enum's constants
 * once by reflection and fills three lookup tables. read resolves a string first by its serialized
 * name, including any JsonField alternates, then by toString text. write emits the serialized
 * name, or a null string for a null constant.
 */
package app.core;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

public final class EnumTypeAdapter extends JsonValueAdapter {
   public static final EnumAdapterFactory ADAPTER_FACTORY = new EnumAdapterFactory();
   /**
    * Holds primary names and alternates together; for a repeated key, whichever put runs last
    * decides the constant.
    */
   public final HashMap constantsByName;
   public final HashMap constantsByToString;
   public final HashMap namesByConstant;

   public EnumTypeAdapter(Class enumClass) {
      this.constantsByName = new HashMap();
      this.constantsByToString = new HashMap();
      this.namesByConstant = new HashMap();

      try {
         Field[] fields = enumClass.getDeclaredFields();
         int fieldCount = fields.length;
         int constantCount = 0;

         // Move the enum constants to the front of the array.
         for(int index = 0; index < fieldCount; ++index) {
            Field field = fields[index];
            if (field.isEnumConstant()) {
               fields[constantCount] = field;
               ++constantCount;
            }
         }

         // Truncating to constantCount drops the non-constant fields still sitting in the tail,
         // such as synthetic or ordinary static fields.
         fields = Arrays.copyOf(fields, constantCount);
         // Lets the field reads below succeed. A failed read would surface as the
         // IllegalAccessException caught at the end.
         AccessibleObject.setAccessible(fields, true);
         fieldCount = fields.length;

         for(int index = 0; index < fieldCount; ++index) {
            Field field = fields[index];
            // Enum constants are static fields, so the receiver argument is null.
            Enum constant = (Enum)field.get((Object)null);
            String name = constant.name();
            String text = constant.toString();
            JsonField annotation = field.getAnnotation(JsonField.class);
            if (annotation != null) {
               // The annotation's value replaces name() for both reading and writing. Alternates
               // are only added to the read table and are never written.
               name = annotation.value();
               String[] alternates = annotation.alternate();
               int alternateCount = alternates.length;

               for(int alternate = 0; alternate < alternateCount; ++alternate) {
                  this.constantsByName.put(alternates[alternate], constant);
               }
            }

            // The primary name is put after this constant's alternates, so it wins if one of them
            // has the same text.
            this.constantsByName.put(name, constant);
            this.constantsByToString.put(text, constant);
            this.namesByConstant.put(constant, name);
         }

      } catch (IllegalAccessException e) {
         // An access failure at this point would mean the constant table is unusable, so it is
         // turned into an unchecked error instead of a checked one.
         throw new AssertionError(e);
      }
   }

   @Override
   public Object read(JsonInput reader) {
      // token 9 is a JSON null
      if (reader.peekToken() == 9) {
         reader.readNull();
         return null;
      } else {
         String key = reader.readString();
         Enum byName = (Enum)this.constantsByName.get(key);
         Enum result = byName;
         // Fallback example: for a constant named RED whose toString is "Red", the key "Red"
         // misses constantsByName and hits constantsByToString. A key found in neither table
         // returns null instead of throwing.
         if (byName == null) {
            result = (Enum)this.constantsByToString.get(key);
         }

         return result;
      }
   }

   @Override
   public void write(JsonOutput writer, Object value) {
      Enum constant = (Enum)value;
      String name;
      if (constant == null) {
         name = null;
      } else {
         name = (String)this.namesByConstant.get(constant);
      }

      // A null constant passes null through to writeString.
      writer.writeString(name);
   }
}
