package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.WineType;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINE_STYLE".
 */
public class DorvoTro {

    private Long id;
    private String name;
    private String seo_name;
    private String varietal_name;
    private String regional_name;
    private String description;
    private String blurb;
    private Integer body;
    private String body_description;
    private Integer acidity;
    private String country;
    private WineType wine_type_id;
    private Long region_id;
    private String background_image_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DorvoTroDao myDao;

    private Region local_region;
    private transient Long local_region__resolvedKey;

    private WineImage backgroundImage;
    private transient String backgroundImage__resolvedKey;

    private List<DorvoTroFacts> dorvoTroFactsList;

    private List<GrapeToDorvoTro> grapeToDorvoTroList;

    private List<Food> foodList;

    public DorvoTro() {
    }

    public DorvoTro(Long id) {
        this.id = id;
    }

    public DorvoTro(Long id, String name, String seo_name, String varietal_name, String regional_name, String description, String blurb, Integer body, String body_description, Integer acidity, String country, WineType wine_type_id, Long region_id, String background_image_id) {
        this.id = id;
        this.name = name;
        this.seo_name = seo_name;
        this.varietal_name = varietal_name;
        this.regional_name = regional_name;
        this.description = description;
        this.blurb = blurb;
        this.body = body;
        this.body_description = body_description;
        this.acidity = acidity;
        this.country = country;
        this.wine_type_id = wine_type_id;
        this.region_id = region_id;
        this.background_image_id = background_image_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDorvoTroDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public String getVarietal_name() {
        return varietal_name;
    }

    public void setVarietal_name(String varietal_name) {
        this.varietal_name = varietal_name;
    }

    public String getRegional_name() {
        return regional_name;
    }

    public void setRegional_name(String regional_name) {
        this.regional_name = regional_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBlurb() {
        return blurb;
    }

    public void setBlurb(String blurb) {
        this.blurb = blurb;
    }

    public Integer getBody() {
        return body;
    }

    public void setBody(Integer body) {
        this.body = body;
    }

    public String getBody_description() {
        return body_description;
    }

    public void setBody_description(String body_description) {
        this.body_description = body_description;
    }

    public Integer getAcidity() {
        return acidity;
    }

    public void setAcidity(Integer acidity) {
        this.acidity = acidity;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public WineType getWine_type_id() {
        return wine_type_id;
    }

    public void setWine_type_id(WineType wine_type_id) {
        this.wine_type_id = wine_type_id;
    }

    public Long getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Long region_id) {
        this.region_id = region_id;
    }

    public String getBackground_image_id() {
        return background_image_id;
    }

    public void setBackground_image_id(String background_image_id) {
        this.background_image_id = background_image_id;
    }

    /** To-one relationship, resolved on first access. */
    public Region getLocal_region() {
        Long __key = this.region_id;
        if (local_region__resolvedKey == null || !local_region__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
            Region local_regionNew = targetDao.load(__key);
            synchronized (this) {
                local_region = local_regionNew;
                local_region__resolvedKey = __key;
            }
        }
        return local_region;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_region(Region local_region) {
        synchronized (this) {
            this.local_region = local_region;
            region_id = local_region == null ? null : local_region.getId();
            local_region__resolvedKey = region_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getBackgroundImage() {
        String __key = this.background_image_id;
        if (backgroundImage__resolvedKey == null || !backgroundImage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            WineImage backgroundImageNew = targetDao.load(__key);
            synchronized (this) {
                backgroundImage = backgroundImageNew;
                backgroundImage__resolvedKey = __key;
            }
        }
        return backgroundImage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setBackgroundImage(WineImage backgroundImage) {
        synchronized (this) {
            this.backgroundImage = backgroundImage;
            background_image_id = backgroundImage == null ? null : backgroundImage.getLocation();
            backgroundImage__resolvedKey = background_image_id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<DorvoTroFacts> getDorvoTroFactsList() {
        if (dorvoTroFactsList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DorvoTroFactsDao targetDao = daoSession.getDorvoTroFactsDao();
            List<DorvoTroFacts> dorvoTroFactsListNew = targetDao._queryDorvoTro_DorvoTroFactsList(id);
            synchronized (this) {
                if (dorvoTroFactsList == null) {
                    dorvoTroFactsList = dorvoTroFactsListNew;
                }
            }
        }
        return dorvoTroFactsList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDorvoTroFactsList() {
        dorvoTroFactsList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<GrapeToDorvoTro> getGrapeToDorvoTroList() {
        if (grapeToDorvoTroList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GrapeToDorvoTroDao targetDao = daoSession.getGrapeToDorvoTroDao();
            List<GrapeToDorvoTro> grapeToDorvoTroListNew = targetDao._queryDorvoTro_GrapeToDorvoTroList(id);
            synchronized (this) {
                if (grapeToDorvoTroList == null) {
                    grapeToDorvoTroList = grapeToDorvoTroListNew;
                }
            }
        }
        return grapeToDorvoTroList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGrapeToDorvoTroList() {
        grapeToDorvoTroList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Food> getFoodList() {
        if (foodList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FoodDao targetDao = daoSession.getFoodDao();
            List<Food> foodListNew = targetDao._queryDorvoTro_FoodList(id);
            synchronized (this) {
                if (foodList == null) {
                    foodList = foodListNew;
                }
            }
        }
        return foodList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFoodList() {
        foodList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
