/*
 * Holds one place's data, mostly through plain getters and setters. That data covers identity,
 * location, address, menu, users present, service flags, fees, cashback and loyalty settings, and
 * payment identifiers. The class implements Serializable, so Java serialization can write a whole
 * instance, but only while every referenced object is serializable too: the list elements,
 * LocationModel, DeliveryAgendaDay and PrimeTextAndroid. A few members hold logic.
 * delivery_agenda_only can veto isDelivery, getUsers_near turns null into "0", and three static
 * checks derive open and booking status from a possibly null instance. Several fields are exposed
 * through two accessor pairs that share the same storage.
 */
package br.com.vallavel.socialplace.services.model;

import br.com.vallavel.socialplace.models.place.DeliveryAgendaDay;
import br.com.vallavel.socialplace.models.user.PrimeTextAndroid;

import java.io.Serializable;
import java.util.List;

public class PlaceModel implements Serializable {

    /**
     * The lists stay null until a setter assigns them. Getters hand back the stored list itself,
     * so a caller's edits change this model.
     */
    private List<UserModel> usersCheckin;
    private List<UserModel> usersProx;
    private List<MenuModel> menu;
    private LocationModel location;
    private List<UserModel> users;
    private List<String> tags;
    private List<OrderedModel> ordered;

    private PrimeTextAndroid prime_text_android;

    public String getCashback_text() {
        return cashback_text;
    }

    public void setCashback_text(String cashback_text) {
        this.cashback_text = cashback_text;
    }

    private String cashback_text;

    public double getCashback_perc() {
        return cashback_perc;
    }

    /**
     * Package-private, unlike most fields, so classes in this package can read or write it
     * directly without the accessors.
     */
    double cashback_perc; // em %

    public void setCashback_perc(double cashback_perc) {
        this.cashback_perc = cashback_perc;
    }

    private int rateCount;

    /**
     * The getter returns the stored array itself, not a copy, so writing into it changes the
     * model's thumbnail bytes.
     */
    private byte[] photoMapMiniatura;

    private double delivery_fee;
    private double calculated;

    /**
     * Every boolean flag reads false until a setter assigns it.
     */
    private boolean checked_inside;
    private boolean is_fav;
    private boolean updateMiniature;
    private boolean saloon;
    private boolean pizzaria;
    private boolean delivery;
    private boolean comandaFacil;
    private boolean socialplace;
    private boolean aberto;
    private boolean enabled;
    private boolean has_cupons;
    private boolean android_store; // lojas que podem ser adquiridas com
    // dinheiro do android-store

    private double rate;

    /**
     * Both counts are held as strings. getUsers_near substitutes "0" for null, but
     * getUsers_checkin returns null as it is.
     */
    private String users_near;
    private String users_checkin;
    /**
     * This is an int beside the double delivery_fee. The two are set independently, and nothing
     * here keeps them in step.
     */
    private int delivery_fee_calc;
    private int delivery_time;

    /**
     * These are two separate identifiers, each with its own accessors, and neither is derived from
     * the other.
     */
    private String _id;
    private String place_id;
    private String restaurantname;
    /**
     * This field backs two accessor pairs, getCard_brands_as_string/setCard_brands_as_string and
     * getCard_brands_s/setCard_brands_s, so a write through either pair is seen by both.
     */
    private String card_brands_s;

    private String payleven_id; // pagamentos on-line

    /**
     * Package-private like cashback_perc, so code in this package can reach it without the
     * accessors.
     */
    String support_email;

    private String payments_seller_id; // pagamentos via MEIOS DE PAGAMENTO
    // PInPag
    private boolean payments_service_enabled; // pagamentos via MEIOS DE
    // PAGAMENTO PInPag

    public String getSupport_email() {
        return support_email;
    }

    public void setSupport_email(String support_email) {
        this.support_email = support_email;
    }

    public boolean isEnable_app_payment() {
        return enable_app_payment;
    }

    public void setEnable_app_payment(boolean enable_app_payment) {
        this.enable_app_payment = enable_app_payment;
    }

    public boolean isFirst_purchase_block() {
        return first_purchase_block;
    }

    public void setFirst_purchase_block(boolean first_purchase_block) {
        this.first_purchase_block = first_purchase_block;
    }

    public String getPrime_banner_image() {
        return prime_banner_image;
    }

    public void setPrime_banner_image(String prime_banner_image) {
        this.prime_banner_image = prime_banner_image;
    }

    private boolean enable_app_payment;
    private boolean first_purchase_block;
    private String prime_banner_image;

    // busca informacao local.
    public static boolean verifyIsOpenForDeliveryOrAgendaOrComanda(PlaceModel place) {
        // Returns false for null, and true when the place is flagged aberto or delivery_agenda.
        // Only those two flags are read, so a closed place with delivery_agenda set still counts
        // as open, while comandaFacil and delivery play no part.
        if (place == null)
            return false;
        if (place.isAberto())
            return true;
        if (place.isDelivery_agenda())
            return true;

        return false;
    }

    // Booking
    public static boolean isBookingDelivery(PlaceModel place) {
        // Returns true only when delivery_agenda_days is present, its delivery list is non-null
        // and non-empty, and that list's first entry is non-null. Later entries are not checked,
        // so [null, day] gives false while [day, null] gives true.
        if (place == null)
            return false;
        if (place.getDelivery_agenda_days() == null || place.getDelivery_agenda_days().getDelivery() == null
                || place.getDelivery_agenda_days().getDelivery().isEmpty()
                || place.getDelivery_agenda_days().getDelivery().get(0) == null)
            return false;
        else
            return true;
    }

    public static boolean isBookingAgenda(PlaceModel place) {
        // Applies the same test as isBookingDelivery to the pickup list of delivery_agenda_days
        // instead of the delivery list.
        if (place == null)
            return false;
        if (place.getDelivery_agenda_days() == null || place.getDelivery_agenda_days().getPickup() == null
                || place.getDelivery_agenda_days().getPickup().isEmpty()
                || place.getDelivery_agenda_days().getPickup().get(0) == null)
            return false;
        else
            return true;
    }

    /**
     * Turning this on makes isDelivery return false whatever the delivery flag holds.
     */
    public void setDelivery_agenda_only(boolean delivery_agenda_only) {
        this.delivery_agenda_only = delivery_agenda_only;
    }

    /**
     * Both isBookingDelivery and isBookingAgenda read this, and a null value here makes both
     * return false.
     */
    public DeliveryAgendaDay getDelivery_agenda_days() {
        return delivery_agenda_days;
    }

    public void setDelivery_agenda_days(DeliveryAgendaDay delivery_agenda_days) {
        this.delivery_agenda_days = delivery_agenda_days;
    }

    public boolean isAndroid_store() {
        return android_store;
    }

    public void setAndroid_store(boolean android_store) {
        this.android_store = android_store;
    }

    /**
     * isIs_fav and is_fav both read the is_fav field, and setIs_fav is its only writer.
     */
    public boolean isIs_fav() {
        return is_fav;
    }

    private DeliveryAgendaDay delivery_agenda_days;

    public List<UserModel> getUsersCheckin() {
        return usersCheckin;
    }

    public void setUsersCheckin(List<UserModel> usersCheckin) {
        this.usersCheckin = usersCheckin;
    }

    public List<UserModel> getUsersProx() {
        return usersProx;
    }

    public void setUsersProx(List<UserModel> usersProx) {
        this.usersProx = usersProx;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getRateCount() {
        return rateCount;
    }

    public void setRateCount(int rateCount) {
        this.rateCount = rateCount;
    }

    public boolean isAberto() {
        return aberto;
    }

    public void setAberto(boolean aberto) {
        this.aberto = aberto;
    }

    public List<OrderedModel> getOrdered() {
        return ordered;
    }

    public void setOrdered(List<OrderedModel> ordered) {
        this.ordered = ordered;
    }

    private String photo;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public double getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(double delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public boolean isSocialplace() {
        return socialplace;
    }

    public void setSocialplace(boolean socialplace) {
        this.socialplace = socialplace;
    }

    public List<MenuModel> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuModel> menu) {
        this.menu = menu;
    }

    public LocationModel getLocation() {
        return location;
    }

    public void setLocation(LocationModel location) {
        this.location = location;
    }

    public String getRestaurantname() {
        return restaurantname;
    }

    public void setRestaurantname(String restaurantname) {
        this.restaurantname = restaurantname;
    }

    public List<UserModel> getUsers() {
        return users;
    }

    public void setUsers(List<UserModel> users) {
        this.users = users;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public boolean isDelivery() {
        // delivery_agenda_only takes precedence. With delivery true and delivery_agenda_only true
        // the result is false, and the stored delivery flag comes through only when
        // delivery_agenda_only is false.
        if (isDelivery_agenda_only())
            return false;
        return delivery;
    }

    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    /**
     * isComanda_facil/setComanda_facil and isComandaFacil/setComandaFacil all use the single
     * comandaFacil field.
     */
    public boolean isComanda_facil() {
        return comandaFacil;
    }

    public void setComanda_facil(boolean comanda_facil) {
        this.comandaFacil = comanda_facil;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    private String phone;
    private String address;

    public String getCard_brands_as_string() {
        return card_brands_s;
    }

    public void setCard_brands_as_string(String card_brands_s) {
        this.card_brands_s = card_brands_s;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public void setBusiness_hours(String business_hours) {
        this.business_hours = business_hours;
    }

    private String business_hours;

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    private String created;

    public double getCalculated() {
        return calculated;
    }

    public void setCalculated(double calculated) {
        this.calculated = calculated;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getPayleven_id() {
        return payleven_id;
    }

    public void setPayleven_id(String payleven_id) {
        this.payleven_id = payleven_id;
    }

    public boolean isSaloon() {
        return saloon;
    }

    public void setSaloon(boolean saloon) {
        this.saloon = saloon;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public boolean isChecked_inside() {
        return checked_inside;
    }

    public void setChecked_inside(boolean checked_inside) {
        this.checked_inside = checked_inside;
    }

    public boolean is_fav() {
        return is_fav;
    }

    public void setIs_fav(boolean is_fav) {
        this.is_fav = is_fav;
    }

    /**
     * Declared as Object, so callers must test the runtime type before using it. For Java
     * serialization, the held value must itself be serializable.
     */
    public Object getCard_brands() {
        return card_brands;
    }

    public void setCard_brands(Object card_brands) {
        this.card_brands = card_brands;
    }

    private Object card_brands; // possui diferentes estruturas de dados

    public String getCard_brands_s() {
        return card_brands_s;
    }

    public void setCard_brands_s(String card_brands_s) {
        this.card_brands_s = card_brands_s;
    }

    public int getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(int delivery_time) {
        this.delivery_time = delivery_time;
    }

    public boolean isPizzaria() {
        return pizzaria;
    }

    public void setPizzaria(boolean pizzaria) {
        this.pizzaria = pizzaria;
    }

    public int getDelivery_fee_calc() {
        return delivery_fee_calc;
    }

    public void setDelivery_fee_calc(int delivery_fee_calc) {
        this.delivery_fee_calc = delivery_fee_calc;
    }

    public byte[] getPhotoMapMiniatura() {
        return photoMapMiniatura;
    }

    public void setPhotoMapMiniatura(byte[] photoMapMiniatura) {
        this.photoMapMiniatura = photoMapMiniatura;
    }

    public boolean isComandaFacil() {
        return comandaFacil;
    }

    public void setComandaFacil(boolean comandaFacil) {
        this.comandaFacil = comandaFacil;
    }

    public boolean isUpdateMiniature() {
        return updateMiniature;
    }

    public void setUpdateMiniature(boolean updateMiniature) {
        this.updateMiniature = updateMiniature;
    }

    public boolean isHas_cupons() {
        return has_cupons;
    }

    public void setHas_cupons(boolean has_cupons) {
        this.has_cupons = has_cupons;
    }

    public String getUsers_near() {
        // Null maps to "0", so callers can show or parse the count without a null check. A
        // non-null value is returned unchanged, even when it is empty.
        return users_near == null ? "0" : users_near;
    }

    public void setUsers_near(String users_near) {
        this.users_near = users_near;
    }

    public String getUsers_checkin() {
        return users_checkin;
    }

    public void setUsers_checkin(String users_checkin) {
        this.users_checkin = users_checkin;
    }

    /**
     * These are independent flags: delivery_agenda feeds verifyIsOpenForDeliveryOrAgendaOrComanda,
     * while delivery_agenda_only feeds isDelivery.
     */
    private boolean delivery_agenda;
    private boolean delivery_agenda_only;

    public boolean isDelivery_agenda() {
        return delivery_agenda;
    }

    public void setDelivery_agenda(boolean delivery_agenda) {
        this.delivery_agenda = delivery_agenda;
    }

    public boolean isDelivery_agenda_only() {
        return delivery_agenda_only;
    }

    private String district;

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    private String cidade_string;
    private String uf_sigla_string;
    private String cidade_id;

    public String getCidade_string() {
        return cidade_string;
    }

    public void setCidade_string(String cidade_string) {
        this.cidade_string = cidade_string;
    }

    public String getUf_sigla_string() {
        return uf_sigla_string;
    }

    public void setUf_sigla_string(String uf_sigla_string) {
        this.uf_sigla_string = uf_sigla_string;
    }

    public String getCidade_id() {
        return cidade_id;
    }

    public void setCidade_id(String cidade_id) {
        this.cidade_id = cidade_id;
    }

    public PrimeTextAndroid getPrime_text_android() {
        return prime_text_android;
    }

    public void setPrime_text_android(PrimeTextAndroid prime_text_android) {
        this.prime_text_android = prime_text_android;
    }

    public String getPayments_seller_id() {
        return payments_seller_id;
    }

    public void setPayments_seller_id(String payments_seller_id) {
        this.payments_seller_id = payments_seller_id;
    }

    public boolean isPayments_service_enabled() {
        return payments_service_enabled;
    }

    public void setPayments_service_enabled(boolean payments_service_enabled) {
        this.payments_service_enabled = payments_service_enabled;
    }

    // ----- FIDELIDADE

    private String payments_buyer_id; // id do cliente
    private boolean fidelidade_enabled; // modalidade ativa / inativa - pelo
    // proprietário
    private double cashback_min_saque; // valor mínimo do saque
    private double fidelidade_cupom_value; // cupom de desconto a cada $ gasto
    /**
     * Held as an int, and nothing in this class turns it into an expiry or compares it with a
     * date.
     */
    private int cashback_validate; // data em dia que o cashback é válido
    private double fidelidade_indicacao_value; // valor pago por cada usuário
    // indicado

    public String getPayments_buyer_id() {
        return payments_buyer_id;
    }

    public void setPayments_buyer_id(String payments_buyer_id) {
        this.payments_buyer_id = payments_buyer_id;
    }

    public boolean isFidelidade_enabled() {
        return fidelidade_enabled;
    }

    public void setFidelidade_enabled(boolean fidelidade_enabled) {
        this.fidelidade_enabled = fidelidade_enabled;
    }

    public double getCashback_min_saque() {
        return cashback_min_saque;
    }

    public void setCashback_min_saque(double cashback_min_saque) {
        this.cashback_min_saque = cashback_min_saque;
    }

    public double getFidelidade_cupom_value() {
        return fidelidade_cupom_value;
    }

    public void setFidelidade_cupom_value(double fidelidade_cupom_value) {
        this.fidelidade_cupom_value = fidelidade_cupom_value;
    }

    public int getCashback_validate() {
        return cashback_validate;
    }

    public void setCashback_validate(int cashback_validate) {
        this.cashback_validate = cashback_validate;
    }

    public double getFidelidade_indicacao_value() {
        return fidelidade_indicacao_value;
    }

    public void setFidelidade_indicacao_value(double fidelidade_indicacao_value) {
        this.fidelidade_indicacao_value = fidelidade_indicacao_value;
    }


}
