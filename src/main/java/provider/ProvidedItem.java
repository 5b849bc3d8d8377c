package provider;

public interface ProvidedItem {
}
