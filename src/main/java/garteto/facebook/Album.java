package garteto.facebook;

public class Album
{
    private String id, name, url, picture, path;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public String getThumbnailUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public void setLink(String link) { url = link; }
    public String getPictureUrl() { return picture; }
    public String getImageUrl() { return picture; }
    public String getCoverUrl() { return picture; }
    public String getSource() { return picture; }
    public void setPicture(String picture) { this.picture = picture; }
    public void setPictureUrl(String picture) { this.picture = picture; }
    public void setImageUrl(String picture) { this.picture = picture; }
    public void setSource(String picture) { this.picture = picture; }
    public String getPath() { return path; }
    public void setSourceUrl(String path) { this.path = path; }
}
