/*
 * A data holder with a nullable Long id and a name. The no-arg constructor leaves both null until
 * the setters fill them.
 */
package app.callshow.core;

/**
 * Entity of the CESHI table (ceshiDao): an id and a name.
 */
public class Ceshi {
    private Long id;
    private String name;

    public Ceshi(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Ceshi() {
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
}
