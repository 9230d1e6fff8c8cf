/*
 * Extends DbProject with a set of package strings and a matching set of path strings, plus one
 * flag. The class holds values only and does not check or derive them.
 */
package com.netease.magiccoder.app.dbproject.dto;

import com.netease.magiccoder.app.model.DbProject;

public class DbProjectDto extends com.netease.magiccoder.app.model.DbProject {
    /**
     * A boxed Boolean, so it can be null as well as true or false, and callers reading it as a
     * primitive must handle null.
     */
    private Boolean useYouyamvcPackagePath;
    /**
     * The package fields from here down are stored as given, with no format check or
     * normalisation.
     */
    private String packageAdminListController;
    private String packageConstant;
    private String packageDao;
    private String packageDaoImpl;
    private String packageDto;
    private String packageModel;
    /**
     * Kept with this exact spelling, and the same goes for pathDraroBexUtil.
     */
    private String packageDraroBexUtil;
    private String packageService;
    private String packageServiceImpl;
    /**
     * The path fields from here down are plain strings, set independently of the package fields
     * above. Nothing here keeps a path in step with its package.
     */
    private String pathAdminJsp;
    private String pathAdminListController;
    /**
     * This path has no matching package field.
     */
    private String pathAssetsAdmin;
    private String pathConstant;
    private String pathDao;
    private String pathDaoImpl;
    private String pathDto;
    private String pathDraroBexUtil;
    private String pathModel;
    private String pathService;
    private String pathServiceImpl;

    /**
     * Returns the boxed value, which may be null.
     */
    public Boolean getUseYouyamvcPackagePath() {
        return useYouyamvcPackagePath;
    }

    public void setUseYouyamvcPackagePath(Boolean useYouyamvcPackagePath) {
        this.useYouyamvcPackagePath = useYouyamvcPackagePath;
    }

    public String getPackageAdminListController() {
        return packageAdminListController;
    }

    public void setPackageAdminListController(String packageAdminListController) {
        this.packageAdminListController = packageAdminListController;
    }

    public String getPackageConstant() {
        return packageConstant;
    }

    public void setPackageConstant(String packageConstant) {
        this.packageConstant = packageConstant;
    }

    public String getPackageDao() {
        return packageDao;
    }

    public void setPackageDao(String packageDao) {
        this.packageDao = packageDao;
    }

    public String getPackageDaoImpl() {
        return packageDaoImpl;
    }

    public void setPackageDaoImpl(String packageDaoImpl) {
        this.packageDaoImpl = packageDaoImpl;
    }

    public String getPackageDto() {
        return packageDto;
    }

    public void setPackageDto(String packageDto) {
        this.packageDto = packageDto;
    }

    public String getPackageModel() {
        return packageModel;
    }

    public void setPackageModel(String packageModel) {
        this.packageModel = packageModel;
    }

    public String getPackageDraroBexUtil() {
        return packageDraroBexUtil;
    }

    public void setPackageDraroBexUtil(String packageDraroBexUtil) {
        this.packageDraroBexUtil = packageDraroBexUtil;
    }

    public String getPackageService() {
        return packageService;
    }

    public void setPackageService(String packageService) {
        this.packageService = packageService;
    }

    public String getPackageServiceImpl() {
        return packageServiceImpl;
    }

    public void setPackageServiceImpl(String packageServiceImpl) {
        this.packageServiceImpl = packageServiceImpl;
    }

    public String getPathAdminJsp() {
        return pathAdminJsp;
    }

    public void setPathAdminJsp(String pathAdminJsp) {
        this.pathAdminJsp = pathAdminJsp;
    }

    public String getPathAdminListController() {
        return pathAdminListController;
    }

    public void setPathAdminListController(String pathAdminListController) {
        this.pathAdminListController = pathAdminListController;
    }

    public String getPathAssetsAdmin() {
        return pathAssetsAdmin;
    }

    public void setPathAssetsAdmin(String pathAssetsAdmin) {
        this.pathAssetsAdmin = pathAssetsAdmin;
    }

    public String getPathConstant() {
        return pathConstant;
    }

    public void setPathConstant(String pathConstant) {
        this.pathConstant = pathConstant;
    }

    public String getPathDao() {
        return pathDao;
    }

    public void setPathDao(String pathDao) {
        this.pathDao = pathDao;
    }

    public String getPathDaoImpl() {
        return pathDaoImpl;
    }

    public void setPathDaoImpl(String pathDaoImpl) {
        this.pathDaoImpl = pathDaoImpl;
    }

    public String getPathDto() {
        return pathDto;
    }

    public void setPathDto(String pathDto) {
        this.pathDto = pathDto;
    }

    public String getPathDraroBexUtil() {
        return pathDraroBexUtil;
    }

    public void setPathDraroBexUtil(String pathDraroBexUtil) {
        this.pathDraroBexUtil = pathDraroBexUtil;
    }

    public String getPathModel() {
        return pathModel;
    }

    public void setPathModel(String pathModel) {
        this.pathModel = pathModel;
    }

    public String getPathService() {
        return pathService;
    }

    public void setPathService(String pathService) {
        this.pathService = pathService;
    }

    public String getPathServiceImpl() {
        return pathServiceImpl;
    }

    public void setPathServiceImpl(String pathServiceImpl) {
        this.pathServiceImpl = pathServiceImpl;
    }
}
