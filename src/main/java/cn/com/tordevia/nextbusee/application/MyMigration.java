/*
 * Upgrades the on-device Realm schema when a database stored at an older schema version is opened,
 * with Realm passing the stored version as oldVersion. Each version step is guarded by an
 * `oldVersion < n` check and raises oldVersion when it finishes, so a database at version 0 runs
 * step 1 and then reaches the later checks in order. Step 1 extends MessageEntity and creates six
 * new object classes on a DynamicRealm, which names every class and field by string.
 */
package cn.com.tordevia.nextbusee.application;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class MyMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        RealmSchema schema = realm.getSchema();

        if (oldVersion < 1) {

            // schema.get returns null when there is no MessageEntity class, so this step expects
            // the old database to hold one already.
            RealmObjectSchema messageSchema = schema.get("MessageEntity");
            messageSchema.addField("username", String.class).addField("flag", String.class);
            // Renaming the field, instead of removing it and adding a new one, keeps the values
            // already stored under sentTime.
            messageSchema.renameField("sentTime", "sendTime");

            schema.create("EmployeeEntity")
                    .addField("userNo", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("userCode", String.class)
                    .addField("userName", String.class)
                    .addField("deptNo", String.class)
                    .addField("deptCode", String.class)
                    .addField("deptName", String.class)
                    .addField("lineNo", String.class)
                    .addField("lineCode", String.class)
                    .addField("lineName", String.class)
                    .addField("roleNo", String.class)
                    .addField("roleName", String.class)
                    .addField("userSex", String.class)
                    .addField("userPlace", String.class)
                    .addField("userPhone", String.class);


           // LineArrayEntity is created first and kept in a local variable so that
           // PermissionEntity can declare a list of it; the referenced class must exist before
           // addRealmListField is called.
           RealmObjectSchema lineArraySchema= schema.create("LineArrayEntity")
                    .addField("lineCode", String.class,FieldAttribute.PRIMARY_KEY)
                    .addField("lineName", String.class)
                    .addField("lineNo", String.class);
            schema.create("PermissionEntity")
                    .addField("deptCode", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("deptName", String.class)
                    .addField("deptNo", String.class)
                    .addField("isRun",String.class)
                    .addRealmListField("lineArray",lineArraySchema);


            // The boxed Integer key makes id a nullable integer primary key, unlike the String
            // keys of the other new classes.
            schema.create("DraftBoxEntity")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                    .addField("userNo", String.class)
                    .addField("list_userNo", String.class)
                    .addField("userName", String.class)
                    .addField("list_userName", String.class)
                    .addField("send_date", String.class)
                    .addField("packNote", String.class);

            schema.create("GisLineEntity")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("lineNo", String.class)
                    .addField("upDown", String.class)
                    .addField("serial", String.class)
                    .addField("geoL", String.class)
                    .addField("geoB", String.class)
                    .addField("pointType", String.class)
                    .addField("busstopNo", String.class)
                    .addField("busStopName", String.class);
            schema.create("StopEntity")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("lineNo", String.class)
                    .addField("busstopNo", String.class)
                    .addField("upDown", String.class)
                    .addField("active", String.class)
                    .addField("busStopName", String.class)
                    .addField("busStopOrder", String.class)
                    .addField("isShow", String.class)
                    .addField("showOrder", String.class)
                    .addField("geoL", String.class)
                    .addField("geoB", String.class);

            // Marks step 1 as applied so the next check sees version 1; a database already at
            // version 1 skips step 1 and goes straight to that check.
            oldVersion++;
        }

        if (oldVersion < 2) {
        }
    }
}
