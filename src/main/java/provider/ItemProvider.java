package provider;

public interface ItemProvider {
    ProvidedItem[] provideItems();
}
