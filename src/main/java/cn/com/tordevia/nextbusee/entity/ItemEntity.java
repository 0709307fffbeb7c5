/*
 * Column for the operations data page, holding a display name and a fixed order number. The third
 * constructor argument is not stored.
 */
package cn.com.tordevia.nextbusee.entity;

/**
 * 运营数据页的栏目（班次、里程、配车……）：名称、固定编号、是否初始选中（1 选中，0 未选中）。
 */
public class ItemEntity {

    private String name;
    private int orderId;

    public ItemEntity(String name, int orderId, int selected) {
        this.name = name;
        this.orderId = orderId;
    }

    public String getName() {
        return name;
    }

    public int getOrderId() {
        return orderId;
    }

    @Override
    public String toString() {
        return "ItemEntity{" +
                "name='" + name + '\'' +
                ", orderId=" + orderId +
                '}';
    }
}
